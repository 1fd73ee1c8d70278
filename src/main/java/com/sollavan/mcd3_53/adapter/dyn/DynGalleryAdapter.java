/*
 * Supplies full-size image views for a Gallery from an array of urls. Each getView looks the url
 * up in the application's bitmap cache; on a miss it starts loads for the current and neighbouring
 * images and shows a default bitmap meanwhile. Load callbacks and the first miss post message 0 to
 * a handler, which invalidates and refreshes the adapter so the Gallery asks for its views again.
 */
package com.sollavan.mcd3_53.adapter.dyn;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.sollavan.mcd.util.imge.ImgLoadBitmapCache;
import com.sollavan.mcd.widget.TouchBaseImageView;
import com.sollavan.mcd3_53.HQCHApplication;

public class DynGalleryAdapter extends BaseAdapter {
	private DynGalleryAdapter self = this;
	private Context context;
	private String[] imageUrls;
	public ImgLoadBitmapCache imageLoader;
	public int showWidth, showHeight;
	
	private boolean firstRefreshSent = false;
	private Bitmap defaultBitmap = null;//默认图片
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so
	 * refreshes run there; exceptions thrown while refreshing are swallowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					self.notifyDataSetInvalidated();
					self.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
			}
		}
	};

	public DynGalleryAdapter(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
		// getView reads this bitmap's width and height on every cache miss, so it must not be
		// null.
		defaultBitmap = HQCHApplication.getInstance().getDefaultBitmapTemp();
		imageLoader = new ImgLoadBitmapCache();
	}

	@Override
	public int getCount() {
		return imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself, not the url.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Bitmap bmp = HQCHApplication.getInstance().getCachedNetworkBitmap(imageUrls[position]);
		if (bmp == null) {// 缓存中不存在
			// On a miss the current and next loads post a refresh when done, but the previous one
			// does not; e.g. a miss at position 2 of 5 loads url 2 and url 3 with refresh and url
			// 1 without.
			loadImage(imageUrls[position], true);// 加载当前图片
			if(position+1 < imageUrls.length){//预加载下一张图片
				loadImage(imageUrls[position + 1], true);
			}
			if(imageUrls.length > 0 && position-1 >= 0){//预加载上一张图片
				loadImage(imageUrls[position - 1], false);
			}
			// firstRefreshSent makes this immediate refresh happen only on the first cache miss.
			if(!firstRefreshSent){//首次显示时刷新一次
				firstRefreshSent = true;
				Message m = new Message();
				m.what = 0;
				mHandler.sendMessage(m);
			}
			bmp = defaultBitmap;
		} else {
			//预加载上一张 和 下一张
			if(position+1 < imageUrls.length){//预加载下一张图片
				// On a hit only the neighbours are loaded, and neither posts a refresh.
				loadImage(imageUrls[position + 1], false);
			}
			if(imageUrls.length > 0 && position-1 >= 0){//预加载上一张图片
				loadImage(imageUrls[position - 1], false);
			}
		}

		// A new view is built on every call and convertView is ignored. showWidth and showHeight
		// are public fields that stay 0 unless the caller sets them before views are requested.
		TouchBaseImageView view = new TouchBaseImageView(context, bmp.getWidth(),bmp.getHeight(), showWidth, showHeight);
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.FILL_PARENT));
		view.layoutToCenter();
		view.setImageBitmap(bmp);
		return view;
	}
	
	/**
	 * 加载图片
	 * @param urlString 图片url
	 * @param isMsg 是否发送消息
	 */
	private void loadImage(String urlString, final boolean isMsg) {
		// isMsg decides whether completion posts message 0; posting through the handler moves the
		// refresh onto the handler's thread whatever thread runs the callback.
		imageLoader.imageLoadedBitmap(urlString, new ImgLoadBitmapCache.ImageCallback() {
			@Override
			public void imageLoadedBitmap() {
				if(isMsg){
					Message m = new Message();
					m.what = 0;
					mHandler.sendMessage(m);
				}
			}
		});
	}
}
