package com.quaberix.flexcoder2.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.quaberix.flexcoder2.util.FlexLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Map fragment that forwards map events and the ready map to its MapItem host.
 */
public final class MapFragment extends SupportMapFragment implements com.google.android.gms.maps.k,
		com.google.android.gms.maps.l, com.google.android.gms.maps.m, com.google.android.gms.maps.n,
		com.google.android.gms.maps.o, com.google.android.gms.maps.q {
	private static AtomicInteger idCounter = new AtomicInteger();
	private MapItem host;
	private com.google.android.gms.maps.c map;
	private View mapView;

	public MapFragment(MapItem host) {
		this.host = host;
	}

	/**
	 * Unique within the process, even across threads: "mapid##0", then "mapid##1".
	 */
	public static String nextMapId() {
		return String.format("mapid##%s", new Object[] { Integer.valueOf(idCounter.getAndIncrement()) });
	}

	public final View getMapView() {
		return mapView;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept for getMapView, which returns null before this runs.
		mapView = super.onCreateView(inflater, container, savedInstanceState);
		mapView.setContentDescription("map fragment");
		return mapView;
	}

	@Override
	public final void a(com.google.android.gms.maps.c googleMap) {
		(new String[1])[0] = "Map Initialize success...";
		FlexLog.teardown();
		// The map is stored and every listener registered before the host is told, so the host can
		// use getMap and receives events from then on.
		map = googleMap;
		googleMap.a((com.google.android.gms.maps.k) this);
		googleMap.a((com.google.android.gms.maps.o) this);
		googleMap.a((com.google.android.gms.maps.m) this);
		googleMap.a((com.google.android.gms.maps.n) this);
		googleMap.a((com.google.android.gms.maps.l) this);
		host.a(googleMap);
	}

	@Override
	public final void a(CameraPosition cameraPosition) {
		host.a(cameraPosition);
	}

	@Override
	public final void a(LatLng point) {
		host.a(point);
	}

	@Override
	public final void a(com.google.android.gms.maps.model.e marker) {
		host.a(marker);
	}

	@Override
	public final void b(LatLng point) {
		host.b(point);
	}

	@Override
	public final boolean b(com.google.android.gms.maps.model.e marker) {
		return host.b(marker);
	}

	public final com.google.android.gms.maps.c getMap() {
		return map;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only on a fresh creation; this call is skipped when restoring from saved state.
		if (savedInstanceState == null) {
			a(this);
		}
	}

	@Override
	public final void onDestroyView() {
		// Cleared before super, so getMap returns null afterwards; RouteRenderer checks for that.
		map = null;
		super.onDestroyView();
	}
}
