package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): the camera position builder, under the
 * names the app calls (a(LatLng) target, a(float) zoom, a() build).
 */
public final class c {
	private LatLng target = new LatLng(0.0, 0.0);
	private float zoom = 0f;

	public c() {
	}

	public final c a(LatLng target) {
		this.target = target;
		return this;
	}

	public final c a(float zoom) {
		this.zoom = zoom;
		return this;
	}

	public final CameraPosition a() {
		return new CameraPosition(target, zoom);
	}
}
