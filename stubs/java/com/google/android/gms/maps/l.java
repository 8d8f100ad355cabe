package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (not served, can't run here), under the name the app calls: the
 * map click listener: a(LatLng) with the point tapped on the map.
 */
public interface l {
	void a(com.google.android.gms.maps.model.LatLng point);
}
