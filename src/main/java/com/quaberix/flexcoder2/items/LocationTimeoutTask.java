/*
 * Ends a location search when the timer fires, unless markCancelled was called first. It sets the
 * owner's searching flag, marks the update listener done, and falls back to the best cached fix if
 * that fix is at most 360000 ms old. It then reports onSuccess, or onError when no such fix
 * exists.
 */
package com.quaberix.flexcoder2.items;

import android.location.Location;
import android.util.Log;

import java.util.TimerTask;

final class LocationTimeoutTask extends TimerTask {
	/**
	 * Set by GpsProvider when a newer request replaces this task, and by LocationUpdateListener
	 * when a live fix arrives.
	 */
	boolean cancelled;
	private final GpsProvider owner;

	LocationTimeoutTask(final GpsProvider paramGpsProviderItem) {
		this.cancelled = false;
		this.owner = paramGpsProviderItem;
	}

	public final void markCancelled() {
		this.cancelled = true;
	}

	@Override
	public final void run() {
		if (!(this.cancelled)) {
			// The listener is marked done before the events fire, so a fix arriving later only
			// stores the location.
			this.owner.searching = true;
			((LocationUpdateListener) this.owner.locationFinder.listener).setDone(true);

			Location tempLastLocation = owner.locationFinder.bestLocation();
			boolean isCacheData = false;

			if (GpsProvider.isFresh(tempLastLocation, 360000L)) {
				this.owner.setLocation(tempLastLocation);
				isCacheData = true;
			}

			if (this.owner.resultListener != null) {
				if (isCacheData) {
					Log.i("gpsobject "+this.getClass().getName(), "ON SUCCESS , no real data , but 60 min cached data");
					this.owner.resultListener.runEvent(EventBinding.onSuccess);
				}
				else {
					Log.e("gpsobject "+this.getClass().getName(), "ON ERROR , no real data ,no cache data");
					this.owner.resultListener.runEvent(EventBinding.onError);
				}
			}
		}
	}
}
