package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (not served, can't run here), under the name the app calls: the
 * info window adapter: a() gives the view shown as a marker's info window (the app's adapter takes no marker).
 */
public interface j {
	android.view.View a();
}
