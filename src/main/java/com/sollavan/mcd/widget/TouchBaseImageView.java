/*
 * Shows one bitmap through a single image matrix that starts as a fit-and-centre transform. zoomBy
 * and panBy post more scale and translation onto the same matrix, and they clamp the result so the
 * image never leaves a gap at an edge it overfills. Zoom is measured against baseScale, so 1 is
 * the fitted size and the range is 1 to MAX_ZOOM. The edge queries let a caller decide whether a
 * horizontal drag should move the image or go elsewhere.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 相册中的一张图片: 用Matrix显示, 初始按显示区域等比缩放并居中,
 * 由MatrixZoomGallery进行双指缩放和拖动
 */
public class TouchBaseImageView extends ImageView {
	/** 最大放大倍数(相对初始缩放) */
	private static final float MAX_ZOOM = 4.0f;

	private int bmpWidth, bmpHeight;	// 图片原始宽高
	private int showWidth, showHeight;	// 显示区域宽高
	private float baseScale = 1.0f;		// 居中时的缩放比例
	private Matrix matrix = new Matrix();
	private boolean centered = false;

	public TouchBaseImageView(Context context, int bmpW, int bmpH, int showW, int showH) {
		super(context);
		this.bmpWidth = bmpW;
		this.bmpHeight = bmpH;
		this.showWidth = showW;
		this.showHeight = showH;
		setScaleType(ScaleType.MATRIX);
	}

	/** 显示区域宽: 已布局时取控件宽, 否则取传入的宽 */
	private int viewWidth() {
		// Before layout getWidth is 0, so the size given to the constructor is used instead.
		return getWidth() > 0 ? getWidth() : showWidth;
	}

	private int viewHeight() {
		return getHeight() > 0 ? getHeight() : showHeight;
	}

	/**
	 * 图片等比缩放到显示区域内并居中
	 */
	public void layoutToCenter() {
		int w = viewWidth();
		int h = viewHeight();
		if (w <= 0 || h <= 0 || bmpWidth <= 0 || bmpHeight <= 0) {
			return;		// 还不知道大小, 布局后再居中
		}
		// For example, a 480x800 view and a 1000x500 bitmap give min(0.48, 1.6) = 0.48, which
		// makes the image 480x240 placed at (0, 280).
		baseScale = Math.min((float) w / bmpWidth, (float) h / bmpHeight);
		matrix.reset();
		matrix.postScale(baseScale, baseScale);
		matrix.postTranslate((w - bmpWidth * baseScale) / 2f, (h - bmpHeight * baseScale) / 2f);
		setImageMatrix(matrix);
		centered = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 控件实际大小与传入的不同时(或首次布局)重新居中
		if (!centered || w != showWidth || h != showHeight) {
			// Storing the new size means a later call with the same size keeps the current zoom
			// and position.
			showWidth = w;
			showHeight = h;
			layoutToCenter();
		}
	}

	/** 图片当前在控件中的位置 */
	public RectF getImageRect() {
		RectF rect = new RectF(0, 0, bmpWidth, bmpHeight);
		matrix.mapRect(rect);
		return rect;
	}

	/** 相对初始缩放的倍数 */
	public float getZoom() {
		float[] v = new float[9];
		matrix.getValues(v);
		// MSCALE_X holds the total scale, so dividing by baseScale gives the relative zoom; 0.96 /
		// 0.48 = 2.
		return baseScale == 0 ? 1f : v[Matrix.MSCALE_X] / baseScale;
	}

	/** 是否已放大 */
	public boolean isZoomed() {
		return getZoom() > 1.01f;
	}

	/**
	 * 以(px,py)为中心缩放, 缩放后小于初始大小时恢复居中
	 */
	public void zoomBy(float factor, float px, float py) {
		float zoom = getZoom();
		if (zoom * factor > MAX_ZOOM) {
			// At zoom 3, a factor of 2 becomes 4/3, which stops exactly at 4.
			factor = MAX_ZOOM / zoom;
		}
		if (zoom * factor <= 1.0f) {
			// Any result at or below 1 snaps back to the centred layout instead of shrinking the
			// image further.
			layoutToCenter();
			return;
		}
		matrix.postScale(factor, factor, px, py);
		// A zero move applies only the correction that limit computes.
		panBy(0, 0);	// 修正位置, 不留空边
		setImageMatrix(matrix);
	}

	/**
	 * 拖动图片, 不超出边界。比控件小的方向保持居中
	 * @return 横向实际移动的距离
	 */
	public float panBy(float dx, float dy) {
		RectF rect = getImageRect();
		int w = viewWidth();
		int h = viewHeight();
		dx = limit(dx, rect.left, rect.right, w);
		dy = limit(dy, rect.top, rect.bottom, h);
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
		// Returns the clamped value, so 0 means the image could not move sideways.
		return dx;
	}

	/** 一个方向上可移动的距离 */
	private static float limit(float d, float start, float end, int size) {
		if (end - start <= size) {
			// Here d is ignored. For example, size 480 with the image spanning 10 to 250 gives
			// (480 - 240) / 2 - 10 = 110.
			return (size - (end - start)) / 2f - start;	// 居中
		}
		// For example, start -100, end 860, size 480 and d 150: start + d = 50 > 0, so d becomes
		// 100 and the left edge stops at 0.
		if (start + d > 0) {
			d = -start;
		}
		if (end + d < size) {
			d = size - end;
		}
		return d;
	}

	/** 图片左边已到达控件左边(不能再向右拖) */
	public boolean atLeftEdge() {
		// The one-pixel tolerance absorbs float rounding left by the matrix.
		return getImageRect().left >= -1f;
	}

	/** 图片右边已到达控件右边(不能再向左拖) */
	public boolean atRightEdge() {
		return getImageRect().right <= viewWidth() + 1f;
	}
}
