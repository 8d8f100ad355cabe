package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): a marker on the map stand-in
 * (getPosition(), getId(); hideInfoWindow() is called on a click that closes the marker's info
 * window, so here it hides that window when it is shown).
 */
public final class Marker {
	private final com.google.android.gms.maps.GoogleMap map;
	private final String id;
	public final MarkerOptions options;

	public Marker(com.google.android.gms.maps.GoogleMap map, String id, MarkerOptions options) {
		this.map = map;
		this.id = id;
		this.options = options;
	}

	public final LatLng getPosition() {
		return options.position;
	}

	public final String getId() {
		return id;
	}

	public final void hideInfoWindow() {
		map.hideInfoWindow(this);
	}
}
