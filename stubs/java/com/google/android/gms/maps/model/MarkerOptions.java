package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): what a new marker is made from
 * (position(LatLng), icon(BitmapDescriptor); c() keeps the name the app calls: it is called with no
 * argument, its role can't be read from the callers, so it keeps nothing).
 */
public final class MarkerOptions {
	public LatLng position;
	public BitmapDescriptor icon;

	public MarkerOptions() {
	}

	public final MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public final MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public final MarkerOptions c() {
		return this;
	}
}
