/*
 * Downloads an image on a new thread, decodes it to a Bitmap and stores it in the private cache
 * under the given name, retrying on any exception. The retry counter and success flag are instance
 * fields, so they carry over between calls on the same object.
 */
package com.sollavan.mcd.util.imge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sollavan.mcd.util.file.PrivateCacheReadSave;
import com.sollavan.mcd3_53.HQCHApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class ImgLoad2Cache {
	
	private int tryTime = 0;
	private int maxTime = 3;
	
	private boolean isSuccess = false;//是否成功下载图片
	
	public void loadDrawable(final String imageUrl, final String imageName) {
        new Thread(new Runnable() {
        	
            @Override
            public void run() {
            	
            	// With tryTime starting at 0 and maxTime at 3, the loop allows four attempts:
            	// failures raise tryTime to 1, 2, 3 and then 4, which ends it.
            	while(isSuccess != true && tryTime <= maxTime){
            		
            		InputStream is = null;
            		try {
                        //从网络获取图片
                        URL url = new URL(imageUrl);
                        is = url.openStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
                        byte[] data = new byte[1024]; 
                        int len = 0; 
                        while((len = is.read(data, 0, 1024)) != -1){ 
                            baos.write(data, 0, len); 
                            baos.flush(); 
                        } 
                        data = baos.toByteArray();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        PrivateCacheReadSave.saveBitmap2Cache(bitmap, imageName, HQCHApplication.instance);
                        if(bitmap != null){
                        	// Recycled after the save call returns; decodeByteArray gives null for
                        	// data it cannot decode, hence the null check.
                        	bitmap.recycle();
                        }
						isSuccess = true;
						break;
                    } catch (Exception e) {
                    	isSuccess = false;
                    	tryTime++;
                        e.printStackTrace();
                    } finally {
                        // Close failures are ignored so they cannot alter isSuccess or the retry
                        // count.
                        try {
                            if (is != null)
                                is.close();
                        } catch (Exception ex) {
                        }
                    }
            	}
            	
            }
        }).start();
    }
}
