package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sollavan.mcd.util.PublicUtil;
import com.sollavan.mcd.util.imge.BitmapCache;
import com.sollavan.mcd.util.imge.ImgUtil;
import com.sollavan.mcd3_53.HQCHApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.RejectedExecutionException;

/**
 * A Image View Class
 */
/**
 * 最多允许同时4个线程运行 
 */
public class RemoteImageView extends ImageView {
	/** 最大允许同时下载的图片任务数 */
	public static final int maxImageLoadThread = 4;
	public static int currentImageLoadThread = 0;
	/** 图片下载失败最大次数 */
	public static final int MAX_FAILURES = 2;
	
	/** 内存图片缓存路径 */
	public static String baseCachePath = HQCHApplication.getInstance().getCacheDir() + File.separator+ 
			"imgcache" + File.separator;
	/** SD卡图片缓存路径 */
	public static String baseSDCachePath = HQCHApplication.getInstance().getResourceDir() + File.separator + 
			"imgcache" + File.separator;
	
	/** Url图片地址URL */
	private String mUrl;
	/** URL Whose Downloaded Image Is Currently Shown */
	private String mCurrentlyGrabbedUrl;
	/** Keep Track Of How Many Time We've Failed On This URL */
	private int mFailure;
	/** image default display */
	private Integer mDefaultImage;

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	public RemoteImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	public RemoteImageView(Context context){
		super(context);
		init();
	}
	private void init() {}
	/**
	 * Set Image From URL
	 * @param url
	 */
	public void setImageUrl(String url) {
		// 判断URL是否改变
		if (mCurrentlyGrabbedUrl == null || !mCurrentlyGrabbedUrl.equals(url) ) {
			// 判断是否重复加载
			if (mUrl != null && mUrl.equals(url)) { 
				// Asking again for a URL that was never shown counts as a failure rather than a
				// fresh start.
				mFailure++;
				// 超过重复加载次数
				if (mFailure > MAX_FAILURES) {
					loadDefaultImage();
					return;
				}
			}else{
				mUrl = url;
				mFailure = 0;
			}
			final BitmapCache imageCache = HQCHApplication.mNetworkImageCache;
			if (imageCache.isCached(url)) {
				setImageBitmap(imageCache.get(url));
				mCurrentlyGrabbedUrl = url;
			} else {//设置网络图片
				// The file name is the MD5 of the URL, the same name the download task saves
				// under.
				String filePath = baseSDCachePath+ PublicUtil.getMD5Str(url);
				Bitmap bp = HQCHApplication.getInstance().getCachedBitmapSD(filePath);
				if(bp != null){
					setImageBitmap(bp);
					mCurrentlyGrabbedUrl = url;
				}else{
					try {
						// If the executor rejects the task, nothing loads and the view keeps its
						// current image.
						new DownloadTask().execute(url);
					} catch (RejectedExecutionException e) {
					}
				}
			}
		}
	}

	/**
	 * Set Default Image
	 * @param resid
	 */
	public void setDefaultImage(final Integer resid) {
		mDefaultImage = resid;
	}
	/**
	 * Load Default Image
	 */
	private void loadDefaultImage() {
		if (mDefaultImage != null) {
			setImageResource(mDefaultImage);
		}
	}
	/**
	 * Load Picture From Memory Cache Or Local File
	 * 
	 * @param path
	 */
	public void setImageFromLocal(final String path) {
		final BitmapCache imageCache = HQCHApplication.mNetworkImageCache;
		if (imageCache.isCached(path)) {
			this.setImageBitmap(imageCache.get(path));
		} else {
			/* 取出本地图片进行缓存 */
			final Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				this.setImageBitmap(bitmap);
			}
			imageCache.put(path, bitmap);
		}
	}
	class DownloadTask extends AsyncTask<String, Void, String> {
		private String task_url;
		@Override
		public void onPreExecute() {
			// The default image shows while the download runs, so asking again for the URL shown
			// before loads it again.
			loadDefaultImage();
			mCurrentlyGrabbedUrl = null;
			super.onPreExecute();
		}
		@Override
		public String doInBackground(String... urls) {
			// Every view shares this static counter, guarded by the class lock. Each task polls
			// every 300 ms until fewer than 4 downloads are running, so waiting tasks hold their
			// executor thread while they wait.
			synchronized (RemoteImageView.class) {
				while(currentImageLoadThread >= maxImageLoadThread){
					try {
						RemoteImageView.class.wait(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} 
				};
				currentImageLoadThread++;
			}
			task_url = urls[0];
			InputStream is = null;
			try {
				URL aURL = new URL(task_url);
				try {
					is = aURL.openStream();

					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					int buffSize = 512;
					byte[] buff = new byte[buffSize];

					int rc = 0;
					while ((rc = is.read(buff, 0, buff.length)) != -1) {
						bos.write(buff, 0, rc);
						bos.flush();
					}

					byte[] bytes = bos.toByteArray();
					Bitmap result = BitmapFactory.decodeByteArray(
							bytes, 0, bytes.length);
					if (result != null) {
						HQCHApplication.mNetworkImageCache
								.put(task_url, result);
						// 存到本地SD卡缓存
						ImgUtil.saveMyBitmap(result,baseSDCachePath,PublicUtil.getMD5Str(task_url));
					}
				} catch (IOException e) {

				} finally {
					try {
						if (is != null)
							is.close();
					} catch (IOException ex) {

					}
				}
			} catch (MalformedURLException e) {
			}finally{
				// This sits in finally so that failed or malformed downloads still free their slot
				// for waiting tasks.
				synchronized (RemoteImageView.class) {
					currentImageLoadThread--;
				}
			}
			return task_url;
		}
		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			if (RemoteImageView.this.mUrl != null) {
				try {
					// 防止 快速滑动下的错位
					if (!task_url.equals(RemoteImageView.this.mUrl)) {
						return;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				Bitmap bitmap = HQCHApplication.mNetworkImageCache.get(result);
				if (bitmap == null) {
					// A failed download is retried through setImageUrl. There the URL equals mUrl,
					// so mFailure goes 1, 2, 3. On the third retry it exceeds MAX_FAILURES (2) and
					// the default image is shown instead, after three downloads in all.
					setImageUrl(result);
				} else {
					RemoteImageView.this.setImageBitmap(bitmap);
					// Recorded only after the bitmap is shown, so later calls with this URL are
					// ignored, but failed URLs can still be retried.
					mCurrentlyGrabbedUrl = result;
				}
			}
		}
	}
}
