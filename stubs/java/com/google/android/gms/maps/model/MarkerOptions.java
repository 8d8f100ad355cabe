package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): what a new marker is made from, under
 * the names the app calls (a(LatLng) position, a(BitmapDescriptor) icon; c() is called with no
 * argument, its role can't be read from the callers, so it keeps nothing).
 */
public final class MarkerOptions {
	public LatLng position;
	public BitmapDescriptor icon;

	public MarkerOptions() {
	}

	public final MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	public final MarkerOptions a(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public final MarkerOptions c() {
		return this;
	}
}
