/*
 * Supplies the info window view. It reuses one RelativeLayout held by the host, clearing it on
 * each later call, lets mapLayer fill it, and keeps whatever addChildrenTo returns.
 */
package com.quaberix.flexcoder2.map;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;

final class OverlayViewFactory implements GoogleMap.InfoWindowAdapter {
	final MapItem host;

	OverlayViewFactory(MapItem hostMap) {
		this.host = hostMap;
	}

	@Override
	public final View getInfoWindow() {
		if (host.childContainer == null)
			host.childContainer = new RelativeLayout(host.getContext());
		else
			host.childContainer.removeAllViews();

		host.childContainer = host.mapLayer.addChildrenTo((RelativeLayout) host.childContainer);
		return host.childContainer;
	}
}
