/*
 * Runs once after the container's layout pass: it unregisters itself, empties the container,
 * detaches any attached map fragment and attaches a fresh one into the container's id.
 */
package com.quaberix.flexcoder2.map;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MapItem host;

	LayoutListener(MapItem hostMap) {
		this.host = hostMap;
	}

	@Override
	public final void onGlobalLayout() {
		host.mapContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		if (host.mapContainer.getChildCount() > 0)
			host.mapContainer.removeAllViews();
		if (host.mapFragment != null && host.mapFragment.isAdded())
			host.detachMapFragment();
		MapItem.attachMapFragment(host, host.mapContainer.getId());
	}
}
