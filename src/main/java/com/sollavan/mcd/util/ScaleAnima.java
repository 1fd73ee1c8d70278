/*
 * Touch listener that grows a view to 110% around its centre on press, and shrinks it back on
 * release or cancel.
 */
package com.sollavan.mcd.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 图片通用触屏事件动画: 按下时放大，抬起或取消时还原
 */
public class ScaleAnima implements View.OnTouchListener {

	/**
	 * Returning false lets click handling continue.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.startAnimation(scale(1.0F, 1.1F));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.startAnimation(scale(1.1F, 1.0F));
			break;
		}
		return false;
	}

	private Animation scale(float from, float to) {
		// The scale pivots at half the width and half the height. fillAfter keeps the end scale
		// after the 150 ms animation finishes.
		ScaleAnimation anim = new ScaleAnimation(from, to, from, to,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		anim.setDuration(150L);
		anim.setFillAfter(true);
		return anim;
	}
}
