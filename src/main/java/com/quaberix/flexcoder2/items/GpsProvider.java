/*
 * Keeps the latest device location for a page item and answers location requests from a
 * GetLocation action. requestLocation stops any earlier search and asks LocationFinder for the
 * best last-known fix. If that fix is at most one second old, it reports onSuccess at once.
 * Otherwise it starts provider updates and schedules a LocationTimeoutTask for 20 seconds later,
 * or reports onError when no provider is enabled. LocationUpdateListener and the timeout task both
 * write lastLocation and fire events on resultListener, and resolveProperty exposes lastLocation
 * as coordinate strings.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.quaberix.flexcoder2.actions.GetLocation;

import java.util.Timer;

public final class GpsProvider extends ItemBase {

	public GpsProvider(Context paramContext, PageLayout paramPage) {
		super(paramContext, paramPage, 1);
		this.context = paramContext;
		this.typeName = ItemBase.TYPE_SYSTEM_GPS;
		instance = this;
	}

	/**
	 * Each constructor call overwrites this, so it refers to the most recently created provider.
	 */
	public static GpsProvider instance = null;

	/**
	 * Replaced by every requestLocation call, so only the latest requester receives events.
	 */
	GetLocation resultListener;
	LocationFinder locationFinder;

	Location lastLocation = null;
	Handler handler;
	Context context;

	/**
	 * Set to false when a request begins, and to true by LocationTimeoutTask when it fires.
	 */
	boolean searching = false;

	LocationTimeoutTask timeoutTask;

	public final void requestLocation(final GetLocation paramGetLocationActionItem) {
		if (paramGetLocationActionItem == null)
			return;

		try {
			this.resultListener = paramGetLocationActionItem;
			paramGetLocationActionItem.runEvent(EventBinding.onStart);

			Log.w("gpsobject " + getClass().getName(), "requested new");

			// With the handler cleared, LocationUpdateListener posts no Message for fixes from
			// this request.
			handler = null;

			if (locationFinder == null) {
				locationFinder = new LocationFinder(this, context);
			}

			// Stopping first removes updates registered by an earlier request and resets the
			// listener's done flag, so a new fix can report onSuccess again.
			locationFinder.stop();
			searching = false;

			final Location tempLastLocation = locationFinder.bestLocation();

			// A cached fix is used only if its time is within 1000 ms of now. A fix 800 ms old
			// succeeds immediately, while one 5000 ms old starts a live search.
			if (isFresh(tempLastLocation, 1000)) {
				Log.i("gpsobject " + getClass().getName(), "ON SUCCESS ,cached data is updated");
				lastLocation = tempLastLocation;
				resultListener.runEvent(EventBinding.onSuccess);
			} else {

				locationFinder.start();

				// This stops a timeout left from an earlier request from reporting when it fires;
				// the Timer itself keeps running.
				if (timeoutTask != null)
					timeoutTask.markCancelled();

				// isRequesting is true only if start registered with at least one enabled
				// provider.
				if (locationFinder.isRequesting()) {
					timeoutTask = new LocationTimeoutTask(this);
					new Timer().schedule(timeoutTask, 20000);
				} else if (resultListener != null) {
					Log.e( "g_SEARCHpsobject " + getClass().getName(), "ON ERROR , no provider no cache data");
					resultListener.runEvent(EventBinding.onError);
				}

			}

			@SuppressWarnings("unused")
			Location currentLocation = lastLocation;
		} catch (SecurityException e) {
			if (resultListener != null)
				resultListener.runEvent(EventBinding.onError);
		}
	}

	public final void setLocation(final Location paramLocation) {
		lastLocation = paramLocation;
	}

	public final Location getLocation() {
		return lastLocation;
	}

	/**
	 * Returns true only for a non-null location whose timestamp is no more than paramLong ms
	 * before now. A timestamp in the future gives a negative difference and also counts as fresh.
	 */
	static boolean isFresh(final Location cachedLocation, final long paramLong) {
		boolean fresh = false;
		if (cachedLocation != null) {
			long cachedTime = cachedLocation.getTime();
			long now = System.currentTimeMillis();
			Log.d("gpsobject", "cached time/ now : " + cachedTime + " / " + now);
			fresh = now - cachedTime <= paramLong ? true : false;
		}
		return fresh;
	}

	@Override
	public final String resolveProperty(String paramString) {
		String str = super.resolveProperty(paramString);
		if (str != null) {
			return str;
		}

		// COORDINATE gives "latitude;longitude", for example "48.1;11.5". Before any
		// LocationFinder exists, lastLocation is null and every key returns null; afterwards the
		// empty Location stored by its constructor yields zeros.
		if (paramString.compareTo(ItemBase.COORDINATE) == 0) {
			if (lastLocation != null) {
				str = new StringBuilder(String.valueOf(lastLocation.getLatitude())).append(";")
						.append(lastLocation.getLongitude()).toString();
			}
		} else if (paramString.compareTo(ItemBase.LATITUDE) == 0) {
			if (lastLocation != null) {
				str = new StringBuilder(String.valueOf(lastLocation.getLatitude())).toString();
			}

		} else if (paramString.compareTo(ItemBase.LONGITUDE) == 0) {
			if (lastLocation != null) {
				str = new StringBuilder(String.valueOf(lastLocation.getLongitude())).toString();
			}
		}

		return str;
	}
}
