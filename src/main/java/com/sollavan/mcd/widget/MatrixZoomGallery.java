/*
 * Gallery that lets a TouchBaseImageView in the selected slot be pinched and panned without
 * flipping pages. onTouchEvent takes over two-finger gestures, cancels the Gallery's own drag and
 * passes each scale step to zoomBy. onScroll and onFling first check isZoomed and the edge
 * methods, and pass motion to the Gallery only when the image cannot use it. isScale keeps one
 * pinch from leaking into Gallery scrolling.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * 可缩放的相册: 双指缩放当前图片(TouchBaseImageView), 放大后单指拖动图片,
 * 拖到图片边缘后才切换到上一张/下一张
 */
public class MatrixZoomGallery extends Gallery {
	/** 四周留边(相框宽) */
	public int showSpace;
	/** 图片显示区域宽高 */
	public int showWidth, showHeight;

	private boolean isScale = false;	// 正在双指缩放
	private float beforeLength;

	public MatrixZoomGallery(Context context) {
		super(context);
	}

	public MatrixZoomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatrixZoomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 当前显示的图片, 不是TouchBaseImageView时为null */
	private TouchBaseImageView currentImage() {
		View v = getSelectedView();
		return v instanceof TouchBaseImageView ? (TouchBaseImageView) v : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		TouchBaseImageView img = currentImage();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (img != null && event.getPointerCount() >= 2) {
				// A pinch starts only when the fingers are more than 10 pixels apart, which also
				// keeps beforeLength away from zero before it is used as a divisor.
				beforeLength = spacing(event);
				if (beforeLength > 10f) {
					isScale = true;
					// 结束相册自己的滑动
					MotionEvent cancel = MotionEvent.obtain(event);
					// A copy of the event marked CANCEL ends any drag the Gallery had begun with
					// the first finger.
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
			}
			if (isScale) return true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isScale) {
				if (img != null && event.getPointerCount() >= 2) {
					float afterLength = spacing(event);
					if (afterLength > 10f) {
						// Each step passes the ratio since the previous move, so a spread going
						// from 200 to 220 gives 1.1. The finger midpoint is moved into the image's
						// coordinates by subtracting its left and top.
						img.zoomBy(afterLength / beforeLength,
								(event.getX(0) + event.getX(1)) / 2f - img.getLeft(),
								(event.getY(0) + event.getY(1)) / 2f - img.getTop());
						beforeLength = afterLength;
					}
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// While a pinch is active, a finger being lifted is swallowed.
			if (isScale) return true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The flag clears only when the last finger goes up or the gesture is cancelled.
			if (isScale) {
				isScale = false;
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		TouchBaseImageView img = currentImage();
		if (img != null && img.isZoomed()) {
			// 放大时先拖动图片, 横向拖不动时才滑动相册
			float moved = img.panBy(-distanceX, -distanceY);
			// The code treats moved as the horizontal shift the image took, opposite in sign to
			// distanceX. If nearly all of it was taken (within half a pixel), the Gallery stays
			// put; otherwise the remainder, distanceX + moved, scrolls the Gallery horizontally
			// only.
			if (Math.abs(moved) >= Math.abs(distanceX) - 0.5f) {
				return true;
			}
			return super.onScroll(e1, e2, distanceX + moved, 0);
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		TouchBaseImageView img = currentImage();
		if (img != null && img.isZoomed()) {
			// 放大时只有到达边缘才切换图片
			if ((velocityX > 0 && !img.atLeftEdge()) || (velocityX < 0 && !img.atRightEdge())) {
				// Reached for a rightward fling when atLeftEdge() is false, or a leftward one when
				// atRightEdge() is false; the fling is then dropped.
				return false;
			}
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	/** 两指距离 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
