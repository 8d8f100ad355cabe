package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps (not served, can't run here): the points of a line to draw
 * (add(LatLng) adds a point, addAll(List) adds each point of the list; b(), c() and d() keep the
 * names the app calls: they are called with no argument, their roles can't be read from the
 * callers, so they keep nothing).
 */
public final class PolylineOptions {
	public final List<LatLng> points = new ArrayList<LatLng>();

	public PolylineOptions() {
	}

	public final PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public final PolylineOptions addAll(List list) {
		for (Object point : list) {
			points.add((LatLng) point);
		}
		return this;
	}

	public final PolylineOptions b() {
		return this;
	}

	public final PolylineOptions c() {
		return this;
	}

	public final PolylineOptions d() {
		return this;
	}
}
