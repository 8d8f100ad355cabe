package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): the camera's target and zoom level. Built
 * by its Builder and kept by the map stand-in.
 */
public final class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/**
	 * The camera position builder (target(LatLng) sets the target, zoom(float) the zoom, build() builds).
	 */
	public static final class Builder {
		private LatLng target = new LatLng(0.0, 0.0);
		private float zoom = 0f;

		public Builder() {
		}

		public final Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public final Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public final CameraPosition build() {
			return new CameraPosition(target, zoom);
		}
	}
}
