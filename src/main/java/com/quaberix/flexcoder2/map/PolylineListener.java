package com.quaberix.flexcoder2.map;

import com.google.android.gms.maps.model.PolylineOptions;

/**
 * A callback interface for receiving a built polyline.
 */
public interface PolylineListener {
	/**
	 * Called once the polyline has been created.
	 * 
	 * @param options
	 *            Polyline options. If there are no points, this may be null.
	 */
	void onPolylineReady(PolylineOptions options);
}
