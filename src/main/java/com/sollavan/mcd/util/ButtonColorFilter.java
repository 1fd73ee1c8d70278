/*
 * Darkens a view's background while it is pressed, by attaching a touch listener that sets and
 * clears a colour filter.
 */
package com.sollavan.mcd.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按钮按下时变暗，松开后恢复
 */
public class ButtonColorFilter {
	/**
	 * Scales red, green and blue by 0.6 and keeps alpha, so a channel value of 200 becomes 120.
	 */
	private static final ColorMatrixColorFilter PRESSED = new ColorMatrixColorFilter(new ColorMatrix(new float[] {
			0.6f, 0, 0, 0, 0,
			0, 0.6f, 0, 0, 0,
			0, 0, 0.6f, 0, 0,
			0, 0, 0, 1, 0 }));

	public static void setButtonFocusChanged(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Drawable background = v.getBackground();
				if (background != null) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						background.setColorFilter(PRESSED);
					} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						background.clearColorFilter();
					}
					v.invalidate();
				}
				// Returning false leaves the event to the view's own click handling.
				return false;
			}
		});
	}
}
