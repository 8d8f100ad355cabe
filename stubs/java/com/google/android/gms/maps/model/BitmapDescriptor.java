package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps (not served, can't run here): a marker image, kept either as a
 * drawable resource id or as a bitmap (made by BitmapDescriptorFactory).
 */
public final class BitmapDescriptor {
	public final int resourceId;
	public final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}
}
