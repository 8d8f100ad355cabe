package com.quaberix.flexcoder2.activities;

import com.quaberix.flexcoder2.kars.activities.R;

/**
 * Drawable ids of the browser, spinner and map controls, taken from the compiled resources.
 */
public final class MapResources {
	public static final int BACK_ICON = R.drawable.back_icon;
	public static final int FORWARD_ICON = R.drawable.forward_icon;
	public static final int RELOAD_ICON = R.drawable.reload_icon;
	public static final int spinnerDrawable = R.drawable.spinner;
	public static final int current_location = R.drawable.current_location;
	public static final int follow_on = R.drawable.follow_on;
	public static final int follow_off = R.drawable.follow_off;
	public static final int map_type_satellite = R.drawable.map_type_satellite;
	public static final int map_type_roadmap = R.drawable.map_type_roadmap;
	public static final int markerIcon = R.drawable.marker_icon;
}
