package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps (not served, can't run here): a camera move made by
 * CameraUpdateFactory (the app never names this type). It holds either the new position or a box
 * to fit into the view.
 */
public final class CameraUpdate {
	private final CameraPosition position;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
		this.position = position;
		this.bounds = bounds;
		this.padding = padding;
	}

	CameraPosition apply(GoogleMap map) {
		if (position != null) {
			return position;
		}
		return map.fit(bounds, padding);
	}
}
