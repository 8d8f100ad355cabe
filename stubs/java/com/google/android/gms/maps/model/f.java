package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): a line drawn on the map stand-in, under
 * the names the app calls (a() removes it from the map).
 */
public final class f {
	private final com.google.android.gms.maps.c map;
	public final PolylineOptions options;

	public f(com.google.android.gms.maps.c map, PolylineOptions options) {
		this.map = map;
		this.options = options;
	}

	public final void a() {
		map.removePolyline(this);
	}
}
