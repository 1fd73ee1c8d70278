/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * moves and zooms its MapView at once (no animation).
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Zoom level 1 (whole world) to 21. Returns the level set. */
	public int setZoom(int zoomLevel) {
		return mapView.setZoomLevel(zoomLevel);
	}

	/** Centres the map on the point. */
	public void animateTo(GeoPoint point) {
		mapView.setMapCenter(point);
	}
}
