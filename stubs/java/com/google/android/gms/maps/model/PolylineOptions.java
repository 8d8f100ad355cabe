package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps (not served, can't run here): the points of a line to draw, under the
 * names the app calls (a(LatLng) adds a point, a(List) adds each point of the list; b(), c() and
 * d() are called with no argument, their roles can't be read from the callers, so they keep
 * nothing).
 */
public final class PolylineOptions {
	public final List<LatLng> points = new ArrayList<LatLng>();

	public PolylineOptions() {
	}

	public final PolylineOptions a(LatLng point) {
		points.add(point);
		return this;
	}

	public final PolylineOptions a(List list) {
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
