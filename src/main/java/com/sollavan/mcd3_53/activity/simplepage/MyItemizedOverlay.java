/*
 * Holds map markers for a Google Maps ItemizedOverlay and draws them all with one icon anchored at
 * its bottom centre. Items live in a list: addOverlay appends and calls populate(), which makes
 * the base class read them back through size() and createItem(). getLayoutX and getLayoutY give a
 * bubble offset derived from the icon height.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * 地图气球图层: 用同一个图标画出各标注，图标底边中点对准标注位置
 */
public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

	/** 气泡相对标注点的偏移: 横向居中，纵向在图标上方 */
	private int layoutX;
	private int layoutY;

	public MyItemizedOverlay(Drawable defaultMarker) {
		// boundCenterBottom has to be applied inside the super argument because it must happen
		// before the base constructor stores the marker.
		super(boundCenterBottom(defaultMarker));
		if (defaultMarker != null) {
			layoutX = 0;
			// For example, a 48 px tall icon gives layoutY = -48, which places the bubble just
			// above the icon.
			layoutY = -defaultMarker.getIntrinsicHeight();
		}
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// populate must follow every change, otherwise the base class keeps drawing from the old
		// item count.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	public int getLayoutX() {
		return layoutX;
	}

	public int getLayoutY() {
		return layoutY;
	}
}
