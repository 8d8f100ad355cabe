package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps (not served, can't run here): the marker image factory, under the
 * names the app calls (a(int) from a drawable resource, a(Bitmap) from a bitmap).
 */
public final class b {
	private b() {
	}

	public static BitmapDescriptor a(int resourceId) {
		return new BitmapDescriptor(resourceId, null);
	}

	public static BitmapDescriptor a(Bitmap bitmap) {
		return new BitmapDescriptor(0, bitmap);
	}
}
