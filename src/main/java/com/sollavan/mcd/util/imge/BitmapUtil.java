/*
 * Scales a bitmap to a given pixel size.
 */
package com.sollavan.mcd.util.imge;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 位图工具
 */
public class BitmapUtil {

	/**
	 * 把位图缩放到指定宽高(像素)，返回新位图，原图不变
	 */
	public static Bitmap resize(Bitmap bitmap, float newWidth, float newHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis has its own factor, so resizing 200 by 100 to 100 by 50 scales both axes by
		// 0.5. The aspect ratio is kept only when the caller passes matching sizes.
		matrix.postScale(newWidth / width, newHeight / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
}
