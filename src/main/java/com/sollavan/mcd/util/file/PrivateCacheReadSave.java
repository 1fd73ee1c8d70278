/*
 * Writes a bitmap as PNG into the app's cache directory and reports success as a boolean.
 */
package com.sollavan.mcd.util.file;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 应用私有缓存目录(getCacheDir)中的图片保存
 */
public class PrivateCacheReadSave {

	/**
	 * 把图片以PNG写入 getCacheDir()/name，下载列表的封面从这里读取
	 */
	public static boolean saveBitmap2Cache(Bitmap bitmap, String name, Context context) {
		if (bitmap == null) {
			return false;
		}
		try {
			File file = new File(context.getCacheDir(), name);
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality of 100 has no effect. Any exception is printed
				// and returned as false.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
