package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps (not served, can't run here): the camera update factory, under the
 * names the app calls (a(CameraPosition) to a position, a(LatLng, zoom) to a point at a zoom,
 * a(LatLngBounds, padding) to fit a box with a padding in pixels).
 */
public final class b {
	private b() {
	}

	public static CameraUpdate a(CameraPosition position) {
		return new CameraUpdate(position, null, 0);
	}

	public static CameraUpdate a(LatLng target, float zoom) {
		return new CameraUpdate(new CameraPosition(target, zoom), null, 0);
	}

	public static CameraUpdate a(LatLngBounds bounds, int padding) {
		return new CameraUpdate(null, bounds, padding);
	}
}
