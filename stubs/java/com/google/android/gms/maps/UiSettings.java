package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (not served, can't run here): the map's UI settings (what
 * GoogleMap.getUiSettings() returns). The app calls a() and b() with no argument; their roles can't
 * be read from the callers, so they keep these names and keep nothing.
 */
public final class UiSettings {
	UiSettings() {
	}

	public final void a() {
	}

	public final void b() {
	}
}
