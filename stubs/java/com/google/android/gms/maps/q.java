package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (not served, can't run here), under the name the app calls: the
 * map ready callback: a(GoogleMap) with the map once the fragment has one.
 */
public interface q {
	void a(c map);
}
