/*
 * Keeps an ordered list of map markers for lookup and removal. indexOfOverlay returns the marker's
 * position, or -1 when absent, and also records it in lastIndex; removeOverlay ignores any
 * exception.
 */
package com.quaberix.flexcoder2.map;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public final class OverlayList {
	private List overlays;
	private int lastIndex;
	
	public OverlayList() {
		overlays = new ArrayList();
	}
	
	public final List getOverlays() {
		return overlays;
	}

	public final void addOverlay(Marker overlay) {
		overlays.add(overlay);
	}

	public final void clearOverlays() {
		overlays.clear();
	}

	public final void removeOverlay(Marker overlay) {
		try {
			overlays.remove(overlay);
		} catch (Exception e) {
		}
	}

	public final int indexOfOverlay(Marker overlay) {
		lastIndex = overlays.indexOf(overlay);
		overlay.getId();
		return lastIndex;
	}
}
