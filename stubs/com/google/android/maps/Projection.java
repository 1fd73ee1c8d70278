/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * converts between map points and pixels of a MapView (Web Mercator, 256-pixel tiles).
 */
package com.google.android.maps;

import android.graphics.Point;

/**
 * A class in this stub; in the Maps add-on, Projection is an interface that
 * MapView.getProjection() returns.
 */
public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/** Pixel of the point in the view's coordinates. */
	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double[] c = MapView.worldPixels(mapView.getMapCenter(), mapView.getZoomLevel());
		double[] p = MapView.worldPixels(in, mapView.getZoomLevel());
		out.x = (int) Math.round(p[0] - c[0] + mapView.getWidth() / 2.0);
		out.y = (int) Math.round(p[1] - c[1] + mapView.getHeight() / 2.0);
		return out;
	}

	/** Map point at a pixel of the view. */
	public GeoPoint fromPixels(int x, int y) {
		int zoom = mapView.getZoomLevel();
		double[] c = MapView.worldPixels(mapView.getMapCenter(), zoom);
		return MapView.fromWorldPixels(c[0] + x - mapView.getWidth() / 2.0,
				c[1] + y - mapView.getHeight() / 2.0, zoom);
	}
}
