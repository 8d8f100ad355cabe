/*
 * Forwards each non-null location fix to the tracker's notifyLocation, which delivers it only
 * while a map is registered. Provider enable, disable and status events are ignored.
 */
package com.quaberix.flexcoder2.map;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class SimpleLocationListener implements LocationListener {

	private LocationTracker tracker;
	private boolean active = false;

	public SimpleLocationListener(LocationTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * LocationTracker.start calls this before it requests new updates.
	 */
	public final void reset() {
		active = false;
	}

	@Override
	public final void onLocationChanged(Location location) {
		if (location != null && tracker != null)
			tracker.notifyLocation(location);
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status,
			Bundle extras) {
	}
}
