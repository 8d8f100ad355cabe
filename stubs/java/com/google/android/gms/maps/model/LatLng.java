package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): a latitude/longitude pair under the
 * names the app calls (b = latitude, c = longitude, in degrees).
 */
public final class LatLng {
	public final double b;
	public final double c;

	public LatLng(double latitude, double longitude) {
		this.b = latitude;
		this.c = longitude;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + b + "," + c + ")";
	}
}
