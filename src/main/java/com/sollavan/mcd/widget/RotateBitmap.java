/*
 * Pairs a bitmap with a rotation in degrees and reports the rotated size and the matrix that draws
 * the rotated image from the origin. TouchableImageView uses these to fit the image.
 */
package com.sollavan.mcd.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 带旋转角度的位图，TouchableImageView用它计算显示矩阵
 */
public class RotateBitmap {
	private Bitmap mBitmap;
	private int mRotation;//旋转角度，0、90、180、270

	public RotateBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mRotation = 0;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	/** 旋转90或270度时宽高互换 */
	private boolean isOrientationChanged() {
		// For example, 90 gives 1, which is odd, so width and height swap; 180 gives 2, so they do
		// not.
		return (mRotation / 90) % 2 != 0;
	}

	/** 旋转后的宽 */
	public int getWidth() {
		return isOrientationChanged() ? mBitmap.getHeight() : mBitmap.getWidth();
	}

	/** 旋转后的高 */
	public int getHeight() {
		return isOrientationChanged() ? mBitmap.getWidth() : mBitmap.getHeight();
	}

	/** 绕图片中心旋转，并移回左上角为原点 */
	public Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (mRotation != 0) {
			int cx = mBitmap.getWidth() / 2;
			int cy = mBitmap.getHeight() / 2;
			// Moving the centre to the origin, rotating, then shifting by half the rotated size
			// places the rotated image's top-left corner at (0,0).
			matrix.preTranslate(-cx, -cy);
			matrix.postRotate(mRotation);
			matrix.postTranslate(getWidth() / 2, getHeight() / 2);
		}
		return matrix;
	}
}
