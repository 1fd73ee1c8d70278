/*
 * Overlay that shows a spinner, a message or both over a tinted backdrop, and turns taps into a
 * reload request. Every show overload ends in the four-argument version, which sets the text, the
 * visibility of each part and the backdrop alpha, then raises the view. hidden() only sets it
 * GONE. Taps go to whichever ILoadDataProgress was set last, if any.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 数据加载提示: 进度圈和提示文字；设置了ILoadDataProgress时点击重新加载
 */
public class LoadDataProgress extends LinearLayout implements View.OnClickListener {
	private ProgressBar progressBar;
	private TextView textView;
	private ILoadDataProgress interfaceRef;

	public LoadDataProgress(Context context) {
		super(context);
		init(context);
	}

	public LoadDataProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Registering itself as the listener makes the layout clickable, so while visible it takes
		// taps on its area even when no handler is set.
		setOnClickListener(this);
		// Starts hidden until show is called.
		setVisibility(GONE);
	}

	public void show(int textId, boolean showText, boolean showProgress) {
		show(getContext().getString(textId), showText, showProgress, null);
	}

	public void show(int textId, boolean showText, boolean showProgress, String alpha) {
		show(getContext().getString(textId), showText, showProgress, alpha);
	}

	public void show(String text, boolean showText, boolean showProgress) {
		show(text, showText, showProgress, null);
	}

	/**
	 * @param alpha 背景不透明度 0-100，null时背景透明
	 */
	public void show(String text, boolean showText, boolean showProgress, String alpha) {
		textView.setText(text);
		textView.setVisibility(showText ? VISIBLE : GONE);
		progressBar.setVisibility(showProgress ? VISIBLE : GONE);
		int a = 0;
		try {
			// Turns a percentage into a 0 to 255 alpha with integer math: "50" gives 127. Null or
			// non-numeric text leaves 0, a fully transparent backdrop.
			a = alpha == null ? 0 : Integer.parseInt(alpha.trim()) * 255 / 100;
		} catch (NumberFormatException e) {
		}
		setBackgroundColor(Color.argb(a, 0, 0, 0));
		setVisibility(VISIBLE);
		// Moves the overlay above its siblings so it is drawn over them.
		bringToFront();
	}

	public void hidden() {
		setVisibility(GONE);
	}

	public void setInterfaceRef(ILoadDataProgress interfaceRef) {
		this.interfaceRef = interfaceRef;
	}

	@Override
	public void onClick(View v) {
		if (interfaceRef != null) {
			interfaceRef.refresh();
		}
	}
}
