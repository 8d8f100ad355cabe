/*
 * On click, switches the host's map type, but only when its map-type button exists.
 */
package com.quaberix.flexcoder2.map;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final MapItem host;

	RefreshClickListener(MapItem host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		if (host.mapTypeButton != null) {
			host.toggleMapType();
		}
	}
}
