package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (not served, can't run here), under the name the app calls: the
 * camera change listener: a(CameraPosition) after each camera move.
 */
public interface k {
	void a(com.google.android.gms.maps.model.CameraPosition position);
}
