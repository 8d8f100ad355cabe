package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): the camera's target and zoom level. Built
 * by the builder c and kept by the map stand-in.
 */
public final class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
