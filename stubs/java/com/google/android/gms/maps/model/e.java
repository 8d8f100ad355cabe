package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (not served, can't run here): a marker on the map stand-in, under the
 * names the app calls (a() position, b() id; c() is called on a click that closes the marker's
 * info window, so here it hides that window when it is shown).
 */
public final class e {
	private final com.google.android.gms.maps.c map;
	private final String id;
	public final MarkerOptions options;

	public e(com.google.android.gms.maps.c map, String id, MarkerOptions options) {
		this.map = map;
		this.id = id;
		this.options = options;
	}

	public final LatLng a() {
		return options.position;
	}

	public final String b() {
		return id;
	}

	public final void c() {
		map.hideInfoWindow(this);
	}
}
