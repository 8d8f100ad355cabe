package com.quaberix.flexcoder2.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quaberix.flexcoder2.activities.MapResources;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.items.ImageSource;

public final class MapMarker {
	public Row sourceRow;
	private MarkerOptions markerOptions;
	private double latitude;
	private double longitude;
	private boolean selected = false;
	public MapItem host;
	public int id;
	public Bitmap icon;
	private LatLng position;
	public ImageSource item;

	/**
	 * An id of -1 asks CounterStore for a new KIND_8 id. A comma decimal is accepted, so "41,5"
	 * reads as 41.5. If either value fails to parse, including null, both become 0.0.
	 */
	public MapMarker(MapItem host, int id, String x, String y) {
		if (id == -1) {
			id = CounterStore.getInstance().nextId(CounterStore.KIND_8);
		}
		this.host = host;
		this.id = id;
		CounterStore.getInstance().lookup(CounterStore.KIND_8, id);
		try {
			latitude = Double.parseDouble(x.replace(",", "."));
			longitude = Double.parseDouble(y.replace(",", "."));
		} catch (Exception e) {
			latitude = 0.0;
			longitude = 0.0;
		}
		position = new LatLng(latitude, longitude);
		item = new ImageSource(-1);
	}

	/**
	 * Scales to the host's marker size. If scaling throws, for example on a null icon or a size of
	 * zero or less, the unscaled icon is returned.
	 */
	private Bitmap createScaledIcon() {
		try {
			return Bitmap.createScaledBitmap(icon, host
					.getMarkerWidth(), host
					.getMarkerHeight(), true);
		} catch (Exception e) {
			return icon;
		}
	}

	/**
	 * The format is "lat;lng", which parseCoordinates reads back.
	 */
	public final String toCoordinateString() {
		return latitude + ";" + longitude;
	}

	/**
	 * Input that is not exactly two ';' parts is ignored. If only the second number fails,
	 * latitude has already changed. A valid pair moves position, and the options are built again.
	 */
	public final void parseCoordinates(String value) {
		try {
			String[] latlon = AppUtils.splitOnChar(value, ';');
			if (latlon.length == 2) {
				latitude = Double.parseDouble(latlon[0]);
				longitude = Double.parseDouble(latlon[1]);
				position = new LatLng(latitude, longitude);
				markerOptions = null;
			}
		} catch (Exception e) {
		}
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final LatLng getPosition() {
		return position;
	}

	public final MarkerOptions getMarkerOptions() {
		// Built once, and again after parseCoordinates moves the marker, so later calls return the
		// same options. The default marker icon is loaded when none was set.
		if (markerOptions == null) {
			markerOptions = new MarkerOptions();
			if (icon == null) {
				Resources res = host.getContext().getResources();
				icon = BitmapFactory.decodeResource(res, MapResources.markerIcon);
			}
			markerOptions.position(position);
		}
		return markerOptions;
	}

	public final Bitmap getIcon() {
		return createScaledIcon();
	}

}
