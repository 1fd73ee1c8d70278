/*
 * Fetches a Bitmap over HTTP on a pool of two threads, stores it in the application's network
 * image cache keyed by URL, and then signals a no-argument callback on the Handler's thread. When
 * the cache already holds the URL, the download is skipped and the callback still fires. The
 * callback carries no image, so the receiver reads the bitmap back from the cache.
 */
package com.sollavan.mcd.util.imge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.sollavan.mcd3_53.HQCHApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//图片下载类
public class ImgLoadBitmapCache {
	
	public ExecutorService executorService = Executors.newFixedThreadPool(2);
	/**
	 * Bound to the Looper of the thread that constructs this object, which decides where callbacks
	 * run.
	 */
	private final Handler handler = new Handler();
	
	public interface ImageCallback {
		public void imageLoadedBitmap();
	}
	
	/**
	 * 加载图片为bitmap并放入缓存
	 * @param imageUrl 传入需要加载的图片的地址
	 * @param callback 在子线程里面结束后回调imageLoadedBitmap 
	 * @return
	 */
	
	public Bitmap imageLoadedBitmap(final String imageUrl,
            final ImageCallback callback) {
        // 执行一个新线程加载bitmap图片
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // A cache hit posts the callback without downloading; a miss downloads, stores the
                // bitmap under its URL and then posts, so the entry exists before the callback
                // runs.
                try {
                	//已有缓存时直接回调
                    if (HQCHApplication.instance.getCachedNetworkBitmap(imageUrl) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoadedBitmap();
                            }
                        });
                    } else {
                        //从网络获取图片
                        final Bitmap bitmap = loadImageFromUrl(imageUrl);
                        //保存 缓存imageUrl---bitmap
                        HQCHApplication.mNetworkImageCache.put(imageUrl, bitmap);
                        //这里放到UI线程里执行 callback回调
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoadedBitmap();
                            }
                        });
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Always null; results reach callers only through the cache and the callback, and a thrown
        // exception skips the callback.
        return null;
    }
	
	
    /**
     * 通过URL加载网络图片的Bitmap
     * @param imageUrl
     * @return
     */
    protected Bitmap loadImageFromUrl(String imageUrl) {
        try {
        	URL url = new URL(imageUrl);
	        HttpURLConnection con = (HttpURLConnection)url.openConnection();
	        con.setDoInput(true);
	        con.connect();
	        InputStream inputStream = con.getInputStream();
	        // These options decode the full image at its original size, so a large picture costs
	        // its full pixel memory.
	        BitmapFactory.Options newOpts = new BitmapFactory.Options();
	        //解码完整位图
	        newOpts.inJustDecodeBounds = false;
	        //缩小像素byte
	        newOpts.inSampleSize = 1;//1:1不需要放大
	        //不进行图片抖动处理
	        newOpts.inDither = false;
	        Bitmap bitmap = BitmapFactory.decodeStream(inputStream,null,newOpts);
	        inputStream.close();
	        return bitmap;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
}
