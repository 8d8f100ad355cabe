package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): the box that builder d computes, from
 * its south-west to its north-east corner.
 */
public final class LatLngBounds {
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}
}
