package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): the bounds builder, under the names the
 * app calls (a(LatLng) includes a point, a() builds the smallest box holding every point).
 */
public final class d {
	private double south = Double.POSITIVE_INFINITY;
	private double north = Double.NEGATIVE_INFINITY;
	private double west = Double.POSITIVE_INFINITY;
	private double east = Double.NEGATIVE_INFINITY;

	public d() {
	}

	public final d a(LatLng point) {
		south = Math.min(south, point.b);
		north = Math.max(north, point.b);
		west = Math.min(west, point.c);
		east = Math.max(east, point.c);
		return this;
	}

	public final LatLngBounds a() {
		if (south > north) {
			throw new IllegalStateException("no included points");
		}
		return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
	}
}
