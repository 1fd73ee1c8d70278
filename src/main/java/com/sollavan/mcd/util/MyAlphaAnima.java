/*
 * Fades a touched view from transparent to opaque over 600 ms on each finger press.
 */
package com.sollavan.mcd.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 按钮通用触屏事件动画处理类
 * 
 *
 */
public class MyAlphaAnima implements View.OnTouchListener {

	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			AlphaAnimation mHiddenAction = new AlphaAnimation(0.0F, 1.0F);
			mHiddenAction.setDuration(600L);
			v.startAnimation(mHiddenAction);
			break;

		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
