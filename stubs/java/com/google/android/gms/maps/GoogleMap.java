package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Google Maps' map (not served, can't run here): clear(), addMarker(MarkerOptions),
 * addPolyline(PolylineOptions), moveCamera/animateCamera(CameraUpdate) move the camera,
 * setMapType(int)/getMapType() set/get the map type, getUiSettings(), getProjection(),
 * setInfoWindowAdapter and the setOn...Listener methods set the listeners (nested here, as in the
 * real API); c() and d() keep the names the app calls: they are called with no argument, their
 * roles can't be read from the callers, so they keep nothing.
 * It keeps the markers, lines, map type and camera the app gives it, and calls back the listeners
 * the app registers. It draws no tiles and no lines. On the fragment's view each marker is a
 * tappable image placed by the projection: a tap calls the marker click listener and, unless that
 * returns true, shows the view of the info window adapter above the marker; a tap on that view
 * calls the info window click listener. Taps and long presses on the empty map go to the map click
 * and long-click listeners with the point under the finger. The fragment's view carries the map as
 * its tag, so a host walking the views finds it; describe gives what the map holds as text.
 */
public final class GoogleMap {
	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<Polyline> polylines = new ArrayList<Polyline>();
	public int mapType = 1;
	public CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 0f);
	private final UiSettings uiSettings = new UiSettings();
	private final Projection projection = new Projection(this);
	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapClickListener mapClickListener;
	private OnMapLongClickListener mapLongClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private OnMarkerClickListener markerClickListener;
	private FrameLayout surface;
	private final Map<Marker, ImageView> markerViews = new LinkedHashMap<Marker, ImageView>();
	private Marker infoWindowMarker;
	private View infoWindowView;
	private final Point lastTouch = new Point(-1, -1);
	private int nextMarkerId = 0;
	private final View.OnLayoutChangeListener placeOnLayout = new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
				int oldRight, int oldBottom) {
			placeViews();
		}
	};

	GoogleMap() {
	}

	public final void clear() {
		hideInfoWindow(infoWindowMarker);
		for (ImageView view : markerViews.values()) {
			removeFromParent(view);
		}
		markerViews.clear();
		markers.clear();
		polylines.clear();
	}

	public final Marker addMarker(MarkerOptions options) {
		MarkerOptions copy = new MarkerOptions().position(options.position).icon(options.icon);
		Marker marker = new Marker(this, "m" + nextMarkerId++, copy);
		markers.add(marker);
		if (surface != null) {
			addMarkerView(marker);
		}
		return marker;
	}

	public final Polyline addPolyline(PolylineOptions options) {
		PolylineOptions copy = new PolylineOptions().addAll(options.points);
		Polyline line = new Polyline(this, copy);
		polylines.add(line);
		return line;
	}

	public final void moveCamera(CameraUpdate update) {
		changeCamera(update);
	}

	public final void animateCamera(CameraUpdate update) {
		changeCamera(update);
	}

	public final void setMapType(int type) {
		mapType = type;
	}

	public final int getMapType() {
		return mapType;
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final Projection getProjection() {
		return projection;
	}

	public final void c() {
	}

	public final void d() {
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mapLongClickListener = listener;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** Used by the marker stand-in (Marker.hideInfoWindow()): hides the info window if it belongs to the marker. */
	public final void hideInfoWindow(Marker marker) {
		if (marker != null && marker == infoWindowMarker) {
			removeFromParent(infoWindowView);
			infoWindowView = null;
			infoWindowMarker = null;
		}
	}

	/**
	 * What the map holds, as lines for the item id: "map #ID follow=.. type=.. camera=.. z.. markers=..", then
	 * "map #ID line N points: lat,lng ..." a line drawn. Following is the app's own mode (the map keeps no
	 * such flag), so the caller gives it.
	 */
	public final String describe(String id, boolean follow) {
		StringBuilder out = new StringBuilder("map #" + id + " follow=" + follow + " type=" + mapType + " camera="
				+ camera.target + " z" + camera.zoom + " markers=");
		for (int i = 0; i < markers.size(); i++) {
			out.append(i == 0 ? "" : " ").append(markers.get(i).getPosition());
		}
		out.append('\n');
		for (int i = 0; i < polylines.size(); i++) {
			out.append("map #").append(id).append(" line ").append(i).append(" points:");
			for (LatLng p : polylines.get(i).options.points) {
				out.append(String.format(Locale.ROOT, " %.5f,%.5f", p.latitude, p.longitude));
			}
			out.append('\n');
		}
		return out.toString();
	}

	/** Used by the line stand-in (Polyline.remove()). */
	public final void removePolyline(Polyline line) {
		polylines.remove(line);
	}

	int width() {
		return surface != null ? surface.getWidth() : 0;
	}

	int height() {
		return surface != null ? surface.getHeight() : 0;
	}

	/** The position whose view holds the box plus padding on every side, at the largest zoom. */
	CameraPosition fit(LatLngBounds bounds, int padding) {
		LatLng target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2.0,
				(bounds.southwest.longitude + bounds.northeast.longitude) / 2.0);
		double latitudeSpan = bounds.northeast.latitude - bounds.southwest.latitude;
		double longitudeSpan = bounds.northeast.longitude - bounds.southwest.longitude;
		int w = width() - 2 * padding;
		int h = height() - 2 * padding;
		float zoom = camera.zoom;
		if (w > 0 && h > 0 && (latitudeSpan > 0 || longitudeSpan > 0)) {
			double z = 21.0;
			if (longitudeSpan > 0) {
				z = Math.min(z, Math.log(w * 360.0 / (256.0 * longitudeSpan)) / Math.log(2.0));
			}
			if (latitudeSpan > 0) {
				z = Math.min(z, Math.log(h * 360.0 / (256.0 * latitudeSpan)) / Math.log(2.0));
			}
			zoom = (float) Math.max(0.0, z);
		}
		return new CameraPosition(target, zoom);
	}

	private void changeCamera(CameraUpdate update) {
		camera = update.apply(this);
		placeViews();
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
		}
	}

	void attach(FrameLayout view) {
		surface = view;
		surface.setTag(this);
		surface.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				lastTouch.set((int) event.getX(), (int) event.getY());
				return false;
			}
		});
		surface.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mapClickListener != null) {
					mapClickListener.onMapClick(projection.fromScreenLocation(touchPoint()));
				}
			}
		});
		surface.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mapLongClickListener != null) {
					mapLongClickListener.onMapLongClick(projection.fromScreenLocation(touchPoint()));
				}
				return true;
			}
		});
		surface.addOnLayoutChangeListener(placeOnLayout);
		for (Marker marker : markers) {
			addMarkerView(marker);
		}
	}

	void detach() {
		hideInfoWindow(infoWindowMarker);
		markerViews.clear();
		surface = null;
	}

	/** The last touched point, or the middle of the view when nothing touched it yet. */
	private Point touchPoint() {
		if (lastTouch.x < 0) {
			return new Point(width() / 2, height() / 2);
		}
		return new Point(lastTouch);
	}

	private void addMarkerView(final Marker marker) {
		ImageView view = new ImageView(surface.getContext());
		if (marker.options.icon != null && marker.options.icon.bitmap != null) {
			view.setImageBitmap(marker.options.icon.bitmap);
		} else if (marker.options.icon != null && marker.options.icon.resourceId != 0) {
			view.setImageResource(marker.options.icon.resourceId);
		}
		view.setContentDescription("marker " + marker.getId());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
				if (!handled) {
					showInfoWindow(marker);
				}
			}
		});
		surface.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		markerViews.put(marker, view);
		placeViews();
	}

	private void showInfoWindow(final Marker marker) {
		hideInfoWindow(infoWindowMarker);
		if (surface == null || infoWindowAdapter == null) {
			return;
		}
		View view = infoWindowAdapter.getInfoWindow();
		if (view == null) {
			return;
		}
		removeFromParent(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		view.removeOnLayoutChangeListener(placeOnLayout);
		view.addOnLayoutChangeListener(placeOnLayout);
		surface.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		infoWindowMarker = marker;
		infoWindowView = view;
		placeViews();
	}

	/** A marker's image stands with its bottom middle on its point; its info window sits above it. */
	private void placeViews() {
		for (Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
			Point p = projection.toScreenLocation(entry.getKey().getPosition());
			ImageView view = entry.getValue();
			view.setX(p.x - iconWidth(view) / 2f);
			view.setY(p.y - iconHeight(view));
		}
		if (infoWindowView != null && infoWindowMarker != null) {
			Point p = projection.toScreenLocation(infoWindowMarker.getPosition());
			ImageView markerView = markerViews.get(infoWindowMarker);
			int markerHeight = markerView != null ? iconHeight(markerView) : 0;
			infoWindowView.setX(p.x - infoWindowView.getWidth() / 2f);
			infoWindowView.setY(p.y - markerHeight - infoWindowView.getHeight());
		}
	}

	private static int iconWidth(ImageView view) {
		Drawable d = view.getDrawable();
		return d != null ? d.getIntrinsicWidth() : 0;
	}

	private static int iconHeight(ImageView view) {
		Drawable d = view.getDrawable();
		return d != null ? d.getIntrinsicHeight() : 0;
	}

	private static void removeFromParent(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * The info window adapter: getInfoWindow() gives the view shown as a marker's info window (the app's
	 * adapter takes no marker).
	 */
	public interface InfoWindowAdapter {
		View getInfoWindow();
	}

	/** The camera change listener: onCameraChange(CameraPosition) after each camera move. */
	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	/** The map click listener: onMapClick(LatLng) with the point tapped on the map. */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	/** The map long-click listener: onMapLongClick(LatLng) with the point long-pressed on the map. */
	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	/** The info window click listener: onInfoWindowClick(Marker) when a shown info window is tapped. */
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	/**
	 * The marker click listener: onMarkerClick(Marker) when a marker is tapped; false lets the map show
	 * the marker's info window.
	 */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
