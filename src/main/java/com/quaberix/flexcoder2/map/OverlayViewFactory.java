package com.quaberix.flexcoder2.map;

import android.view.View;
import android.widget.RelativeLayout;

final class OverlayViewFactory implements com.google.android.gms.maps.j {
	final MapItem host;

	OverlayViewFactory(MapItem hostMap) {
		this.host = hostMap;
	}

	@Override
	public final View a() {
		// One RelativeLayout is reused and emptied before populate; whatever populate returns
		// becomes the new childContainer.
		if (host.childContainer == null)
			host.childContainer = new RelativeLayout(host.getContext());
		else
			host.childContainer.removeAllViews();

		host.childContainer = host.mapLayer.addChildrenTo((RelativeLayout) host.childContainer);
		return host.childContainer;
	}
}
