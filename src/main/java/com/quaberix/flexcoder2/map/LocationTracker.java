/*
 * Feeds device location fixes to one MapItem at a time. start records the map, resets state and
 * asks both the gps and network providers for updates. For each enabled provider it first picks
 * the better of the two last known fixes and delivers it at once if recent. It then registers
 * SimpleLocationListener, which forwards live fixes through notifyLocation. stop unregisters only
 * for the map that start recorded.
 */
package com.quaberix.flexcoder2.map;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public final class LocationTracker extends ContextWrapper {
	private MapItem listener;
	private LocationManager locationManager;
	private SimpleLocationListener locationListener;

	/**
	 * Set only when exactly one of the two last known fixes exists and that one is chosen.
	 */
	boolean usingCachedLocation = false;
	/**
	 * Becomes true once any requested provider is enabled; start clears it.
	 */
	boolean enabled = false;

	public LocationTracker(Context base) {
		super(base);
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
	locationListener = new SimpleLocationListener(this);
	}

	private void requestUpdates(String provider) {
		if (locationManager.isProviderEnabled(provider)) {
			enabled = true;
			Location l1 = lastKnownLocation("gps");
			Location l2 = lastKnownLocation("network");
			Location bestLocation;
			if (l1 != null && l2 != null) {
				if (l2 == null) {
					bestLocation = l1;
				} else {
					// A positive time means the gps fix is newer; a gap beyond 120000 ms (two
					// minutes) decides by age alone.
					long time = l1.getTime() - l2.getTime();
					boolean nextLocation = time > 120000;
					boolean prevLocation = time < -120000;
					boolean accuracy = time > 0;

					if (nextLocation) {
						bestLocation = l1;
					} else if (prevLocation) {
						bestLocation = l2;
					} else {
						// The int cast truncates, so radii of 30.7 and 30.2 metres give 0 and
						// count as equal.
						int accuracyChange = (int) (l1.getAccuracy() - l2
								.getAccuracy());
						boolean betterAccuracy = accuracyChange > 0;
						boolean worseAccuracy = accuracyChange < 0;

						boolean gpsPreferred = accuracyChange > 200;
						String provider1 = l1.getProvider();
						String provider2 = l2.getProvider();
						boolean bothUseSameProvider = provider1 == null ? provider2 == null
								: provider1.equals(provider2);

						// For example, a gps fix 10 s newer with radius 80 against 50 gives +30,
						// which is neither worse nor equal. The gps fix then wins only when both
						// fixes name the same provider; otherwise the network fix is used.
						if (worseAccuracy) {
							bestLocation = l1;
						} else if (accuracy && !betterAccuracy) {
							bestLocation = l1;
						} else if (accuracy && !gpsPreferred
								&& bothUseSameProvider) {
							bestLocation = l1;
						} else {
							bestLocation = l2;
						}
					}
				}
			} else if (l1 != null) {
				usingCachedLocation = true;
				Log.i("gpsobject", "gps loc cached find : " + l1.getLatitude());
				bestLocation= l1;
			} else if (l2 != null) {
				usingCachedLocation = true;
				Log.i("gpsobject", "networkLocFind cached find : " + l2.getLatitude());
				bestLocation = l2;
			}else
				bestLocation = null;
			boolean setCachedLocation = true;
			// 1440000 ms is 24 minutes; an older chosen fix is not delivered, though updates are
			// still requested.
			long cacheTime = 1440000L;
			if (bestLocation != null) {
				long l1Time = bestLocation.getTime();
				long now = System.currentTimeMillis();
				Log.d("gpsobject", "cached time/ now : " + l1Time + " / " + now);
				if (now - l1Time > cacheTime) {
					setCachedLocation = false;
				}
			} else {
				setCachedLocation = false;
			}
			if (setCachedLocation) {
				notifyLocation(bestLocation);
			}
			// Registers with a minimum interval hint of 1000 ms and a minimum distance of 5
			// metres.
			locationManager.requestLocationUpdates(provider, 1000L, 5f, locationListener);
		}
	}

	private Location lastKnownLocation(String provider) {
		Location loc = locationManager.getLastKnownLocation(provider);
		return loc;
	}

	public final void notifyLocation(Location location) {
		if (location != null && listener != null) {
			listener.updateLocation(location);
		}
	}

	public final void start(MapItem listener) {
		this.listener = listener;
		Log.i("gpsobject", "networkLocaciton started");
		try {
			locationListener.reset();
			usingCachedLocation = false;
			enabled = false;
		} catch (Exception clear) {
		}
		try {
			if (locationManager == null) {
				locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			}
			requestUpdates("gps");
			requestUpdates("network");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the updates that start asked for, when the given map is still the one they go to.
	 */
	public final void stop(MapItem listener) {
		if (this.listener == listener) {
			locationManager.removeUpdates(locationListener);
			this.listener = null;
		}
	}

}
