/*
 * Downloads an image from a URL on a pool of three worker threads, decodes it into a Drawable, and
 * hands it to a callback on the thread whose Looper the Handler was bound to when the object was
 * built.
 */
package com.sollavan.mcd.util.imge;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImgLoad {
	
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so build this object on
	 * the UI thread for callbacks to arrive there.
	 */
	private final Handler handler = new Handler();
	
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable);
	}
	
	/**
	 * 加载图片为drawable
	 * @param imageUrl 传入需要加载的图片的地址
	 * @param callback 在子线程里面结束后回调imageLoaded 
	 * @return
	 */
	public Drawable loadDrawable(final String imageUrl,
            final ImageCallback callback) {
        // 执行一个新线程加载drawable图片
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    //从网络获取图片
                    final Drawable drawable = loadImageFromUrl(imageUrl);
                    //这里放到UI线程里面执行 callback回调
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.imageLoaded(drawable);
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // Always null; the image arrives only through the callback, and a failed download throws
        // inside the task, so no callback runs.
        return null;
    }
	
	
    /**
     * 通过URL加载网络图片的Drawable
     * @param imageUrl
     * @return
     */
    protected Drawable loadImageFromUrl(String imageUrl) {
        try (InputStream is = new URL(imageUrl).openStream()) {
            //interner流转为drawable
            return Drawable.createFromStream(is, "image");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
}
