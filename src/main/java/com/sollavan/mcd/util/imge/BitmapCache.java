/*
 * Memory cache of bitmaps keyed by URL and sized in bytes. Null keys and null bitmaps are ignored.
 */
package com.sollavan.mcd.util.imge;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 网络图片的内存缓存，以图片地址为键
 */
public class BitmapCache {
	private final LruCache<String, Bitmap> cache;

	public BitmapCache(int maxBytes) {
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are counted in bytes, so a maxBytes of 4194304 holds exactly one 1024 by
				// 1024 bitmap at 4 bytes per pixel.
				return value.getByteCount();
			}
		};
	}

	public boolean isCached(String url) {
		return url != null && cache.get(url) != null;
	}

	public Bitmap get(String url) {
		return url == null ? null : cache.get(url);
	}

	/** 空图片不缓存 */
	public void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			cache.put(url, bitmap);
		}
	}
}
