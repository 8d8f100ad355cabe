/*
 * Receives live fixes from LocationManager for a LocationFinder. Each non-null fix removes the
 * registration, stores the fix in the GpsProvider and cancels the pending timeout. It reports
 * onSuccess unless the timeout has already reported, then posts the fix to the owner's handler if
 * one is set. Provider and status callbacks are ignored.
 */
package com.quaberix.flexcoder2.items;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

final class LocationUpdateListener implements LocationListener
{

    /**
     * Set to true by LocationTimeoutTask once it has reported, and back to false by
     * LocationFinder.stop at the start of each request.
     */
    private boolean done;

    private final LocationFinder finder;

    LocationUpdateListener(final LocationFinder paramLocationFinder)
    {
        this.finder = paramLocationFinder;
        this.done = false;
    }

    public final void setDone(final boolean paramBoolean)
    {
        this.done = paramBoolean;
    }

    @Override
    public final void onLocationChanged(final Location paramLocation)
    {
        if (paramLocation == null) return;

        Log.e("gpsobject", "location finded...");

        // Unregistering after a fix ends the search; a new request must call start again to get
        // more fixes.
        if ((this.finder.locationManager != null) && (this.finder.listener != null))
            this.finder.locationManager.removeUpdates(this.finder.listener);

        this.finder.owner.setLocation(paramLocation);

        Log.d("gpsobject " + getClass().getName(), "REAL LOCATION FINDED ,from interface " + paramLocation.getLatitude() + "," + paramLocation.getLongitude());
        Log.d("gpsobject " + getClass().getName(), "" + this);
        // This stops the timeout from reporting a second result for this request.
        this.finder.owner.timeoutTask.markCancelled();

        // After the timeout has reported (done), a late fix only updates the location.
        if (!this.done && this.finder.owner.resultListener != null) {
            this.finder.owner.resultListener.runEvent(EventBinding.onSuccess);
            Log.i("gpsobject " + getClass().getName(), "ON SUCCESS ,from interface " + paramLocation.getLatitude() + "," + paramLocation.getLongitude());
        }

        if (this.finder.owner.handler != null) {
            // The Message uses what = 0 and carries the Location in obj.
            Message localMessage = new Message();
            localMessage.what = 0;
            localMessage.obj = paramLocation;
            this.finder.owner.handler.sendMessage(localMessage);
        }
    }

    @Override
    public final void onProviderDisabled(final String paramString)
    {
    }

    @Override
    public final void onProviderEnabled(final String paramString)
    {
    }

    @Override
    public final void onStatusChanged(final String paramString, final int paramInt,
                                      final Bundle paramBundle)
    {
    }
}
