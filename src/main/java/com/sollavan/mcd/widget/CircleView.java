/*
 * Draws one anti-aliased filled circle, sized by a pixel radius. It is white until setColor
 * changes the paint and triggers a redraw.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 实心圆点，用作画廊的页码指示
 */
public class CircleView extends View {
	private int radius;//半径(像素)
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleView(Context context, int radius) {
		super(context);
		this.radius = radius;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for a square of twice the radius. resolveSize keeps that size unless the parent
		// forces an exact size or a smaller maximum; a radius of 6 asks for 12x12.
		int size = radius * 2;
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	/** 圆画在控件中间 */
	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is fixed, so a larger view leaves a margin around the circle and a smaller
		// one clips it.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
