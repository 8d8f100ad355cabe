package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (not served, can't run here), under the name the app calls: the
 * marker click listener: b(Marker) when a marker is tapped; false lets the map show the marker's info window.
 */
public interface o {
	boolean b(com.google.android.gms.maps.model.e marker);
}
