/*
 * Adapts directions results to a polyline: onRoutesParsed appends only the first route's points to
 * the given options, which may already carry style, and passes those same options on. With no
 * routes, the options reach the listener unchanged.
 */
package com.quaberix.flexcoder2.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quaberix.flexcoder2.directions.DirectionsListener;

import java.util.Iterator;
import java.util.LinkedList;

final class RouteCallback implements DirectionsListener {
	private final PolylineOptions options;
	private final PolylineListener listener;

	RouteCallback(PolylineOptions options, PolylineListener listener) {
		this.options = options;
		this.listener = listener;
	}

	@Override
	public final void onRoutesParsed(LinkedList routes) {
		if (routes.size() > 0) {
			LinkedList points = (LinkedList) routes.get(0);
			Iterator iterator = points.iterator();
			while (iterator.hasNext())
				options.add((LatLng) iterator.next());
		}
		listener.onPolylineReady(options);
	}
}
