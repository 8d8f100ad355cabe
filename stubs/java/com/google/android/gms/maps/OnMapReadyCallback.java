package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (not served, can't run here): the map ready callback:
 * onMapReady(GoogleMap) with the map once the fragment has one.
 */
public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
