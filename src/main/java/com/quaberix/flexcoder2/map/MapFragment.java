/*
 * Hosts the map for a MapItem and relays its events to it. A fresh creation requests the map
 * asynchronously in onActivityCreated. onMapReady keeps the map, registers this fragment for
 * camera, click, long-click, info-window and marker events, and then notifies the host. getMap
 * therefore returns null before that, and again after onDestroyView clears it. Each event method
 * only forwards to the matching host method.
 */
package com.quaberix.flexcoder2.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quaberix.flexcoder2.util.FlexLog;

import java.util.concurrent.atomic.AtomicInteger;

public final class MapFragment extends SupportMapFragment implements GoogleMap.OnCameraChangeListener,
		GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnInfoWindowClickListener,
		GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
	/**
	 * Shared by all instances, so ids stay unique across maps within the process.
	 */
	private static AtomicInteger idCounter = new AtomicInteger();
	private MapItem host;
	private GoogleMap map;
	private View mapView;

	public MapFragment(MapItem host) {
		this.host = host;
	}

	public static String nextMapId() {
		// Returns mapid##0 on the first call, then mapid##1 and so on.
		return String.format("mapid##%s", new Object[] { Integer.valueOf(idCounter.getAndIncrement()) });
	}

	public final View getMapView() {
		return mapView;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so getMapView can return the view the superclass created.
		mapView = super.onCreateView(inflater, container, savedInstanceState);
		mapView.setContentDescription("map fragment");
		return mapView;
	}

	@Override
	public final void onMapReady(GoogleMap googleMap) {
		(new String[1])[0] = "Map Initialize success...";
		FlexLog.teardown();
		map = googleMap;
		googleMap.setOnCameraChangeListener(this);
		googleMap.setOnMarkerClickListener(this);
		googleMap.setOnMapLongClickListener(this);
		googleMap.setOnInfoWindowClickListener(this);
		googleMap.setOnMapClickListener(this);
		host.onMapReady(googleMap);
	}

	@Override
	public final void onCameraChange(CameraPosition cameraPosition) {
		host.onCameraChange(cameraPosition);
	}

	@Override
	public final void onMapClick(LatLng point) {
		host.onMapClick(point);
	}

	@Override
	public final void onInfoWindowClick(Marker marker) {
		host.onInfoWindowClick(marker);
	}

	@Override
	public final void onMapLongClick(LatLng point) {
		host.onMapLongClick(point);
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		// Returning true marks the click as handled, which stops the map's default marker
		// behaviour of centering and showing the info window.
		return host.onMarkerClick(marker);
	}

	public final GoogleMap getMap() {
		return map;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On a restore with saved state no map request is made here.
		if (savedInstanceState == null) {
			getMapAsync(this);
		}
	}

	@Override
	public final void onDestroyView() {
		map = null;
		super.onDestroyView();
	}
}
