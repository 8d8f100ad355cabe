package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): a line drawn on the map stand-in
 * (remove() removes it from the map).
 */
public final class Polyline {
	private final com.google.android.gms.maps.GoogleMap map;
	public final PolylineOptions options;

	public Polyline(com.google.android.gms.maps.GoogleMap map, PolylineOptions options) {
		this.map = map;
		this.options = options;
	}

	public final void remove() {
		map.removePolyline(this);
	}
}
