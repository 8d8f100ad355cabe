/*
 * On click, flips the host's follow-location mode, but only when its locate button exists.
 */
package com.quaberix.flexcoder2.map;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final MapItem host;

	ToggleClickListener(MapItem host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		if (host.locateButton != null)
			host.setFollowLocation(!host.followLocation);
	}
}
