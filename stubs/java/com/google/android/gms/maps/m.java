package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (not served, can't run here), under the name the app calls: the
 * map long-click listener: b(LatLng) with the point long-pressed on the map.
 */
public interface m {
	void b(com.google.android.gms.maps.model.LatLng point);
}
