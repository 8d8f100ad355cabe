/*
 * Wraps the system LocationManager for one GpsProvider. It reads last-known fixes from the gps and
 * network providers and picks the better one, and it registers or removes a LocationUpdateListener
 * for live updates. The constructor builds the listener and replaces the owner's lastLocation with
 * an empty gps Location. GpsProvider calls stop, then bestLocation, then start when no cached fix
 * is fresh, and reads requesting to learn whether any provider was registered. The class also
 * handles dialog clicks, where the positive button opens the location source settings screen.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

final class LocationFinder extends ContextWrapper implements
		DialogInterface.OnClickListener {

	LocationManager locationManager;
	LocationListener listener;
	GpsProvider owner;

	/**
	 * Set by bestLocation only when exactly one provider has a cached fix; cleared by stop.
	 */
	boolean usingCache = false;
	/**
	 * True once requestUpdates registers with an enabled provider; cleared by stop.
	 */
	boolean requesting = false;

	public final boolean isRequesting() {
		return this.requesting;
	}

	public LocationFinder(final GpsProvider paramGpsProviderItem,
			final Context paramContext) {
		super(paramContext);
		listener = new LocationUpdateListener(this);
		owner = paramGpsProviderItem;
		((GpsProvider) this.owner).lastLocation = new Location(
				LocationManager.GPS_PROVIDER);
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Registers with minimum time 0 and minimum distance 0, so every fix is delivered. A disabled
	 * provider is skipped and leaves requesting unchanged. The return value is always null.
	 */
	private Location requestUpdates(final String paramString) {
		if (locationManager.isProviderEnabled(paramString)) {
			this.requesting = true;
			locationManager.requestLocationUpdates(paramString, 0, 0,
					listener);
		}

		return null;
	}

	private Location lastKnown(final String paramString) {
		return this.locationManager.getLastKnownLocation(paramString);
	}

	@Override
	public final void onClick(final DialogInterface paramDialogInterface,
			final int paramInt) {
		// -1 is the positive button and opens the settings screen. The -2 (negative) and -3
		// (neutral) buttons do nothing, and the -1 case falls through into the -2 break.
		switch (paramInt) {
		case -3:
			break;
		case -1:
			final Intent localIntent2 = new Intent(
					"android.settings.LOCATION_SOURCE_SETTINGS");
			startActivity(localIntent2);
		case -2:
		default:
			break;
		}
	}

	/**
	 * Resets flags and removes the registered updates from LocationManager.
	 */
	public final void stop() {
		// Removing the listener ends callbacks from earlier requests. Resetting done to false lets
		// the next fix fire onSuccess.
		this.locationManager.removeUpdates(this.listener);
		((LocationUpdateListener) this.listener).setDone(false);

		this.usingCache = false;
		this.requesting = false;
	}

	public final Location bestLocation() {
		final Location localLocation1 = lastKnown("gps");
		final Location localLocation2 = lastKnown("network");

		Location result = null;

		// With only one cached fix, that fix is returned; with none, result stays null.
		if (localLocation1 == null || localLocation2 == null) {
			if (localLocation1 != null) {
				this.usingCache = true;
				Log.i("gpsobject",
						"gps loc cached find : " + localLocation1.getLatitude());
				result = localLocation1;
			} else if (localLocation2 != null) {
				this.usingCache = true;
				Log.i("gpsobject",
						"networkLocFind cached find : "
								+ localLocation2.getLatitude());
				result = localLocation2;
			}
		} else {

			if (localLocation2 == null) {
				result = localLocation1;
			} else {

				// A gap of more than two minutes decides by age alone. For example, a gps fix
				// 180000 ms newer gives l = 180000 > 120000, so gps wins.
				final long l = localLocation1.getTime()
						- localLocation2.getTime();

				boolean isSignificantlyNewer = false;
				boolean isSignificantlyOlder = false;

				if (l > 120000L) {
					isSignificantlyNewer = true;
				} else if (l < -120000L) {
					isSignificantlyOlder = true;
				}

				boolean isNewer = false;

				if (l > 0L) {
					isNewer = true;
				}

				if (isSignificantlyNewer) {
					result = localLocation1;
				} else if (isSignificantlyOlder) {
					result = localLocation2;
				} else {

					// Accuracy is a radius in metres, so a smaller value is better. The difference
					// is truncated: 10.7 against 10.2 gives i = 0, neither more nor less accurate.
					final int i = (int) (localLocation1.getAccuracy() - localLocation2
							.getAccuracy());

					boolean isLessAccurate = i > 0;
					boolean isMoreAccurate = i < 0;
					boolean isSignificantlyLessAccurate = i > 200;

					String localObject1 = localLocation1.getProvider();
					String localObject2 = localLocation2.getProvider();
					boolean isFromSameProvider = localObject1 == null ? localObject2 == null
							: localObject1.equals(localObject2);

					// Within two minutes, a more accurate gps fix always wins. Otherwise gps wins
					// only when it is newer and either equally accurate, or at most 200 less
					// accurate and from the same provider name. For example, gps 5000 ms newer
					// with accuracy 50 against 30 (i = 20) from different providers picks network.
					if (isMoreAccurate) {
						result = localLocation1;
					} else {
						if ((!isNewer) || (isLessAccurate)) {
							if ((!isNewer)
									|| (isSignificantlyLessAccurate)
									|| (!isFromSameProvider)) {
								result = localLocation2;
							} else {
								result = localLocation1;
							}
						} else {
							result = localLocation1;
						}
					}
				}

			}
		}

		return result;
	}

	/**
	 * Recreates the manager if it is null, then registers with gps and then network, each only if
	 * that provider is enabled.
	 */
	public final void start() {
		if (this.locationManager == null)
			this.locationManager = ((LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE));
		requestUpdates(LocationManager.GPS_PROVIDER);
		requestUpdates(LocationManager.NETWORK_PROVIDER);
	}

}
