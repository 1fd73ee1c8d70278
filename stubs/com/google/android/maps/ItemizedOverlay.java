/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * a list of markers drawn with one marker picture; a tap on a marker focuses it and tells the
 * focus listener.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public static interface OnFocusChangeListener {
		void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus);
	}

	private final Drawable mDefaultMarker;
	private final ArrayList<Item> mItems = new ArrayList<Item>();
	private Item mFocus;
	private OnFocusChangeListener mFocusListener;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.mDefaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so its bottom centre sits on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		if (marker != null) {
			int w = marker.getIntrinsicWidth();
			int h = marker.getIntrinsicHeight();
			marker.setBounds(-w / 2, -h, w - w / 2, 0);
		}
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads the items through createItem; call after the items changed. */
	protected final void populate() {
		mItems.clear();
		for (int i = 0; i < size(); i++) {
			mItems.add(createItem(i));
		}
	}

	public Item getItem(int position) {
		return mItems.get(position);
	}

	public Item getFocus() {
		return mFocus;
	}

	/** Focuses the item (null clears) and tells the listener. */
	public void setFocus(Item item) {
		mFocus = item;
		if (mFocusListener != null) {
			mFocusListener.onFocusChanged(this, item);
		}
	}

	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		mFocusListener = l;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Every item is drawn with the default marker, and the shadow pass draws nothing, unlike
		// the Maps add-on, which draws each item's own marker and a shadow for it.
		if (shadow || mDefaultMarker == null) {
			return;
		}
		Point p = new Point();
		for (Item item : mItems) {
			mapView.getProjection().toPixels(item.getPoint(), p);
			canvas.save();
			canvas.translate(p.x, p.y);
			mDefaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	/** Whether the pixel (relative to the item's point) lies on the marker. */
	protected boolean hitTest(Item item, Drawable marker, int hitX, int hitY) {
		if (marker == null) {
			return false;
		}
		Rect r = marker.getBounds();
		return r.contains(hitX, hitY);
	}

	/** Called when the item at index was tapped; focuses it. */
	protected boolean onTap(int index) {
		setFocus(mItems.get(index));
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(p, null);
		Point at = new Point();
		// The last drawn marker is on top, so it is tested first.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(mItems.get(i).getPoint(), at);
			if (hitTest(mItems.get(i), mDefaultMarker, tap.x - at.x, tap.y - at.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
