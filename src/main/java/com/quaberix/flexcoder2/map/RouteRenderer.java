/*
 * Draws a new route polyline in place of the host's current one, records its options and zooms to
 * the markers; unlike AltRouteRenderer it checks only the map for null.
 */
package com.quaberix.flexcoder2.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PolylineOptions;

final class RouteRenderer implements PolylineListener {
	final MapItem host;

	RouteRenderer(MapItem hostMap) {
		this.host = hostMap;
	}

	@Override
	public final void onPolylineReady(PolylineOptions options) {
		GoogleMap googleMap = host.mapFragment.getMap();
		if (googleMap != null) {
			host.clearRoute();
			host.routeLine = googleMap.addPolyline(options);
			host.routeOptions = options;
			host.zoomToMarkers();
		}
	}
}
