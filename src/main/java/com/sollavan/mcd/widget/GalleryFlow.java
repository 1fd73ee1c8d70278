/*
 * Plain Gallery subclass. Its three constructors only forward to Gallery, so it behaves exactly
 * like Gallery and can be inflated from layout XML.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 客户端截图的画廊
 */
public class GalleryFlow extends Gallery {
	public GalleryFlow(Context context) {
		super(context);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
