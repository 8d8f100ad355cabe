package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Maps' map fragment (not served, can't run here). Its view is a plain
 * FrameLayout on which the map stand-in GoogleMap shows the markers (no tiles);
 * getMapAsync(OnMapReadyCallback) hands the map to the callback at once.
 */
public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout surface = new FrameLayout(inflater.getContext());
		// Like the real map view, it fills the container it is placed in.
		surface.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		map.attach(surface);
		return surface;
	}

	@Override
	public void onDestroyView() {
		map.detach();
		super.onDestroyView();
	}

	public final void getMapAsync(OnMapReadyCallback callback) {
		callback.onMapReady(map);
	}
}
