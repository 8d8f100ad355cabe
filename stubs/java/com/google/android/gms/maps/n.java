package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (not served, can't run here), under the name the app calls: the
 * info window click listener: a(Marker) when a shown info window is tapped.
 */
public interface n {
	void a(com.google.android.gms.maps.model.e marker);
}
