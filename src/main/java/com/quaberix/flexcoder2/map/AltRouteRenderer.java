/*
 * Draws a new route polyline in place of the host's current one, records the options and zooms to
 * the markers; it does nothing when the map or options is null.
 */
package com.quaberix.flexcoder2.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PolylineOptions;

final class AltRouteRenderer implements PolylineListener {
	final MapItem host;

	AltRouteRenderer(MapItem hostMap) {
		this.host = hostMap;
	}

	@Override
	public final void onPolylineReady(PolylineOptions options) {
		GoogleMap googleMap = host.mapFragment.getMap();
		if (googleMap != null && options != null) {
			host.clearRoute();
			host.routeLine = googleMap.addPolyline(options);
			host.routeOptions = options;
			host.zoomToMarkers();
		}
	}
}
