/*
 * ImageView that draws through its own Matrix so the picture can be fitted, dragged and
 * pinch-zoomed. fitCenter rebuilds the matrix whenever the drawable or the view size changes and
 * records baseScale. onTouchEvent rebuilds matrix from savedMatrix, a snapshot taken when each
 * gesture starts, so movement is always measured from where the gesture began. keepInView corrects
 * each result before setImageMatrix applies it, and mode tracks whether the current gesture is a
 * drag or a pinch.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 自带缩放的图片控件: 图片初始等比缩放居中，单指拖动，双指缩放(初始大小到4倍)
 */
public class MatrixZoomImageView extends ImageView {
	private static final float MAX_ZOOM = 4.0f;

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mode = NONE;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private float baseScale = 1f;	// 居中时的缩放比例
	private float startX, startY;	// 拖动起点
	private float startDist;		// 双指起始距离
	private float midX, midY;		// 双指中点

	public MatrixZoomImageView(Context context) {
		super(context);
		// The MATRIX scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
	}

	public MatrixZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitCenter();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	/** 等比缩放居中 */
	private void fitCenter() {
		Drawable d = getDrawable();
		// 父类构造时(android:src)字段还未初始化
		if (matrix == null || d == null || getWidth() <= 0 || getHeight() <= 0
				|| d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// Reaching here needs a laid-out view and a drawable with an intrinsic size; a plain color
		// drawable, for example, has none.
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// A 2000x1000 image in a 1080x1920 view gets min(0.54, 1.92) = 0.54. That makes it
		// 1080x540, shifted down by (1920 - 540) / 2 = 690.
		baseScale = Math.min(getWidth() / dw, getHeight() / dh);
		matrix.reset();
		matrix.postScale(baseScale, baseScale);
		matrix.postTranslate((getWidth() - dw * baseScale) / 2f, (getHeight() - dh * baseScale) / 2f);
		setImageMatrix(matrix);
	}

	private float currentScale() {
		float[] v = new float[9];
		matrix.getValues(v);
		// Only uniform scales and translations are applied, so the x scale entry is the zoom.
		return v[Matrix.MSCALE_X];
	}

	private static float distance(MotionEvent e) {
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startX = event.getX();
			startY = event.getY();
			// One finger going down always starts a drag from a fresh snapshot.
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDist = distance(event);
			// A second finger switches to pinch only when it is more than 10 pixels from the
			// first.
			if (startDist > 10f) {
				savedMatrix.set(matrix);
				midX = (event.getX(0) + event.getX(1)) / 2;
				midY = (event.getY(0) + event.getY(1)) / 2;
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// The offset is applied to the snapshot, not added up, so each move sets the total
				// shift since the finger went down.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				float newDist = distance(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float scale = newDist / startDist;
					// 限制在初始大小到MAX_ZOOM倍之间
					float target = currentScale() * scale;
					// matrix was just reset to the snapshot, so currentScale() is the scale at
					// pinch start. With baseScale 0.5 the limit is 2.0, so from a scale of 1.0 a
					// spread ratio of 3 is cut to 2 / 1 = 2.
					if (target > baseScale * MAX_ZOOM) {
						scale = baseScale * MAX_ZOOM / currentScale();
					} else if (target < baseScale) {
						scale = baseScale / currentScale();
					}
					matrix.postScale(scale, scale, midX, midY);
				}
			}
			// Runs on every move, even with no active gesture, so the image never stays off-centre
			// or shows an empty edge.
			keepInView();
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting either finger ends the gesture; a remaining finger does nothing until it is
			// lifted and pressed again.
			mode = NONE;
			break;
		}
		// Returning true keeps this view receiving the rest of each gesture.
		return true;
	}

	/** 图片比控件小的方向居中，比控件大的方向不留空边 */
	private void keepInView() {
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		int w = getWidth(), h = getHeight();
		if (rect.width() < w) {
			// A 540-wide image at left 100 in a 1080-wide view gets dx = 270 - 100 = 170, which
			// centres it.
			dx = (w - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			// An image wider than the view may not show a gap. With left at 30 it moves back by
			// 30; with its right side short of the edge, it moves right by the gap.
			dx = -rect.left;
		} else if (rect.right < w) {
			dx = w - rect.right;
		}
		if (rect.height() < h) {
			dy = (h - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < h) {
			dy = h - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}
}
