package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps (not served, can't run here): the map's projection (what
 * GoogleMap.getProjection() returns), fromScreenLocation(Point) turning a point of the map view
 * into a LatLng. It uses a plain equirectangular projection around the camera target, 256 * 2^zoom
 * pixels for 360 degrees, so the middle of the view is the camera target.
 */
public final class Projection {
	private final GoogleMap map;

	Projection(GoogleMap map) {
		this.map = map;
	}

	static double pixelsPerDegree(float zoom) {
		return 256.0 * Math.pow(2.0, zoom) / 360.0;
	}

	public final LatLng fromScreenLocation(Point point) {
		CameraPosition camera = map.camera;
		double scale = pixelsPerDegree(camera.zoom);
		double longitude = camera.target.longitude + (point.x - map.width() / 2.0) / scale;
		double latitude = camera.target.latitude - (point.y - map.height() / 2.0) / scale;
		return new LatLng(latitude, longitude);
	}

	Point toScreenLocation(LatLng position) {
		CameraPosition camera = map.camera;
		double scale = pixelsPerDegree(camera.zoom);
		int x = (int) Math.round(map.width() / 2.0 + (position.longitude - camera.target.longitude) * scale);
		int y = (int) Math.round(map.height() / 2.0 - (position.latitude - camera.target.latitude) * scale);
		return new Point(x, y);
	}
}
