/*
 * Displays a RotateBitmap through two matrices. A base matrix rotates, fits and centres the image
 * in the view, and a supplementary matrix holds the user's zoom and pan; the shown matrix is the
 * base followed by the supplementary one. The base depends on the view size, so it is recomputed
 * on every layout, and an image set before the view has a width is deferred to the next onLayout.
 * zoomTo and postTranslateCenter change only the supplementary matrix, then call center to keep
 * the image centred or flush with the edges.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片控件
 * <p>基础矩阵把图片等比缩放居中放进控件，附加矩阵记录用户的缩放和拖动；
 * getScale()为附加缩放倍数，1为原始大小。缩放以控件中心为基点，拖动后图片保持居中或贴边。
 */
public class TouchableImageView extends ImageView {
	/** 最大放大倍数 */
	private static final float MAX_ZOOM = 4.0f;

	private final Matrix mBaseMatrix = new Matrix();	// 居中显示
	private final Matrix mSuppMatrix = new Matrix();	// 用户缩放拖动
	/**
	 * getImageViewMatrix returns this same object and overwrites it on every call.
	 */
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];

	private RotateBitmap mBitmapDisplayed;
	/** 控件还没有尺寸时，等布局后再设置图片 */
	private Runnable mOnLayoutRunnable;

	public TouchableImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public TouchableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = mOnLayoutRunnable;
		if (r != null) {
			// Cleared before running, so if the width is still zero the deferred call can store
			// itself again for the next layout.
			mOnLayoutRunnable = null;
			r.run();
		}
		if (mBitmapDisplayed != null && mBitmapDisplayed.getBitmap() != null) {
			// Rebuilding only the base keeps the image fitted after a size change while the user's
			// zoom and pan stay in the supplementary matrix.
			getProperBaseMatrix(mBitmapDisplayed, mBaseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * 设置图片并重算基础矩阵；resetSupp为true时同时清除用户的缩放和拖动
	 */
	public void setImageRotateBitmapResetBase(final RotateBitmap bitmap, final boolean resetSupp) {
		if (getWidth() <= 0) {
			mOnLayoutRunnable = new Runnable() {
				public void run() {
					setImageRotateBitmapResetBase(bitmap, resetSupp);
				}
			};
			return;
		}
		if (bitmap.getBitmap() != null) {
			getProperBaseMatrix(bitmap, mBaseMatrix);
			setImageBitmap(bitmap.getBitmap());
		} else {
			mBaseMatrix.reset();
			setImageBitmap(null);
		}
		mBitmapDisplayed = bitmap;
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	/** 等比缩放到控件内并居中 */
	private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		matrix.reset();
		// w and h are the rotated size. For example, a 480x800 view and a 600x400 rotated image
		// give scale 0.8, so the image is 480x320 at offset (0, 240).
		float scale = Math.min(viewWidth / w, viewHeight / h);
		// The rotation goes first, so scaling and centring act on the upright, rotated image.
		matrix.postConcat(bitmap.getRotateMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	protected Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	/** 当前的附加缩放倍数 */
	public float getScale() {
		mSuppMatrix.getValues(mMatrixValues);
		// Only the X scale is read; zooms always post equal factors on both axes.
		return mMatrixValues[Matrix.MSCALE_X];
	}

	/** 放大rate倍 */
	public void zoomIn(float rate) {
		if (mBitmapDisplayed == null || mBitmapDisplayed.getBitmap() == null) {
			return;
		}
		zoomTo(getScale() * rate);
	}

	/** 缩小rate倍，最小为原始大小 */
	public void zoomOut(float rate) {
		if (mBitmapDisplayed == null || mBitmapDisplayed.getBitmap() == null) {
			return;
		}
		zoomTo(getScale() / rate);
	}

	/** 以控件中心为基点缩放到scale倍(1到MAX_ZOOM之间) */
	private void zoomTo(float scale) {
		if (scale > MAX_ZOOM) {
			scale = MAX_ZOOM;
		}
		if (scale <= 1F) {
			// 回到原始大小时清除拖动，getScale()正好为1
			mSuppMatrix.reset();
			setImageMatrix(getImageViewMatrix());
			return;
		}
		// Dividing turns the absolute target into a relative step; current 2 and target 3 post 1.5
		// around the view centre.
		float deltaScale = scale / getScale();
		mSuppMatrix.postScale(deltaScale, deltaScale, getWidth() / 2F, getHeight() / 2F);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	/** 拖动图片，然后修正位置 */
	public void postTranslateCenter(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		// A drag past an edge is undone at once by center.
		center(true, true);
	}

	/**
	 * 图片比控件小的方向居中，比控件大的方向不留空边
	 */
	private void center(boolean horizontal, boolean vertical) {
		if (mBitmapDisplayed == null || mBitmapDisplayed.getBitmap() == null) {
			return;
		}
		Matrix m = getImageViewMatrix();
		// The rectangle uses the unrotated bitmap size, because the display matrix already
		// includes the rotation.
		RectF rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(), mBitmapDisplayed.getBitmap().getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) {
				// For example, a view height of 800 and an image 320 high with its top at 100 give
				// deltaY = 240 - 100 = 140.
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		mSuppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}
}
