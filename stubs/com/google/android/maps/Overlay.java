/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * something drawn over the map that can take taps.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	/** Draws the overlay; called twice per frame, first with shadow true. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** A tap on the map at point p; true when the overlay handled it. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
