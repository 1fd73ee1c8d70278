/*
 * A LinearLayout whose background comes from a page description and which logs the touch events it
 * sees while deciding on interception. setBackgroundColorByPage branches on the page's background
 * type: 0 clears to transparent, 1 parses a color string, and 2 loads an image file from the
 * application's resource directory.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.sollavan.mcd.vo.base.BasePageVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.io.File;

public class DynLinearLayout extends LinearLayout {
	final static private String TAG = "DynLinearLayout";

	public DynLinearLayout(Context context) {
		this(context, null);
	}

	public DynLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Type values other than 0, 1 and 2 leave the current background untouched.
	 */
	public void setBackgroundColorByPage(BasePageVo pageVo) {
		switch (pageVo.getBgType()) {
		case 0:// none
			setBackgroundColor(Color.TRANSPARENT);
			getBackground().setAlpha(0);

			break;
		case 2:// res
			// Drawable.createFromPath yields null when the file cannot be decoded, and setting a
			// null drawable clears the background.
			Drawable d = Drawable.createFromPath(HQCHApplication.instance.getResourceDir() + File.separator
					+ pageVo.getBgPic());

			setBackgroundDrawable(d);
			break;
		case 1:// color
			try {
				int color = FunctionPublic.convertColor(pageVo.getBgColor());
				setBackgroundColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			;
		}
	}

	public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {

		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// 当手指按下的时候
			Log.i(TAG, "action down");
			break;

		case MotionEvent.ACTION_MOVE:
			Log.i(TAG, "action move");
			break;

		case MotionEvent.ACTION_UP:

			Log.i(TAG, "action up");
			break;
		}

		// The logging never changes the result; interception follows LinearLayout's default.
		return super.onInterceptTouchEvent(ev);
	};
}
