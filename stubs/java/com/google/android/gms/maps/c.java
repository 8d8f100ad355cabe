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
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.e;
import com.google.android.gms.maps.model.f;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Google Maps' map (not served, can't run here), under the names the app calls:
 * a() clear, a(MarkerOptions) add marker, a(PolylineOptions) add line, a/b(CameraUpdate) move the
 * camera, a(int)/b() set/get the map type, e() UI settings, f() projection, a(j..o) set the
 * listeners; c() and d() are called with no argument and their roles can't be read from the
 * callers, so they keep nothing.
 * It keeps the markers, lines, map type and camera the app gives it, and calls back the listeners
 * the app registers. It draws no tiles and no lines. On the fragment's view each marker is a
 * tappable image placed by the projection: a tap calls the marker click listener and, unless that
 * returns true, shows the view of the info window adapter above the marker; a tap on that view
 * calls the info window click listener. Taps and long presses on the empty map go to the map click
 * and long-click listeners with the point under the finger. The fragment's view carries the map as
 * its tag, so a host walking the views finds it; describe gives what the map holds as text.
 */
public final class c {
	public final List<e> markers = new ArrayList<e>();
	public final List<f> polylines = new ArrayList<f>();
	public int mapType = 1;
	public CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 0f);
	private final UiSettings uiSettings = new UiSettings();
	private final Projection projection = new Projection(this);
	private j infoWindowAdapter;
	private k cameraChangeListener;
	private l mapClickListener;
	private m mapLongClickListener;
	private n infoWindowClickListener;
	private o markerClickListener;
	private FrameLayout surface;
	private final Map<e, ImageView> markerViews = new LinkedHashMap<e, ImageView>();
	private e infoWindowMarker;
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

	c() {
	}

	public final void a() {
		hideInfoWindow(infoWindowMarker);
		for (ImageView view : markerViews.values()) {
			removeFromParent(view);
		}
		markerViews.clear();
		markers.clear();
		polylines.clear();
	}

	public final e a(MarkerOptions options) {
		MarkerOptions copy = new MarkerOptions().a(options.position).a(options.icon);
		e marker = new e(this, "m" + nextMarkerId++, copy);
		markers.add(marker);
		if (surface != null) {
			addMarkerView(marker);
		}
		return marker;
	}

	public final f a(PolylineOptions options) {
		PolylineOptions copy = new PolylineOptions().a(options.points);
		f line = new f(this, copy);
		polylines.add(line);
		return line;
	}

	public final void a(CameraUpdate update) {
		moveCamera(update);
	}

	public final void b(CameraUpdate update) {
		moveCamera(update);
	}

	public final void a(int type) {
		mapType = type;
	}

	public final int b() {
		return mapType;
	}

	public final UiSettings e() {
		return uiSettings;
	}

	public final Projection f() {
		return projection;
	}

	public final void c() {
	}

	public final void d() {
	}

	public final void a(j adapter) {
		infoWindowAdapter = adapter;
	}

	public final void a(k listener) {
		cameraChangeListener = listener;
	}

	public final void a(l listener) {
		mapClickListener = listener;
	}

	public final void a(m listener) {
		mapLongClickListener = listener;
	}

	public final void a(n listener) {
		infoWindowClickListener = listener;
	}

	public final void a(o listener) {
		markerClickListener = listener;
	}

	/** Used by the marker stand-in (e.c()): hides the info window if it belongs to the marker. */
	public final void hideInfoWindow(e marker) {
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
			out.append(i == 0 ? "" : " ").append(markers.get(i).a());
		}
		out.append('\n');
		for (int i = 0; i < polylines.size(); i++) {
			out.append("map #").append(id).append(" line ").append(i).append(" points:");
			for (LatLng p : polylines.get(i).options.points) {
				out.append(String.format(Locale.ROOT, " %.5f,%.5f", p.b, p.c));
			}
			out.append('\n');
		}
		return out.toString();
	}

	/** Used by the line stand-in (f.a()). */
	public final void removePolyline(f line) {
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
		LatLng target = new LatLng((bounds.southwest.b + bounds.northeast.b) / 2.0,
				(bounds.southwest.c + bounds.northeast.c) / 2.0);
		double latitudeSpan = bounds.northeast.b - bounds.southwest.b;
		double longitudeSpan = bounds.northeast.c - bounds.southwest.c;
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

	private void moveCamera(CameraUpdate update) {
		camera = update.apply(this);
		placeViews();
		if (cameraChangeListener != null) {
			cameraChangeListener.a(camera);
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
					mapClickListener.a(projection.a(touchPoint()));
				}
			}
		});
		surface.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mapLongClickListener != null) {
					mapLongClickListener.b(projection.a(touchPoint()));
				}
				return true;
			}
		});
		surface.addOnLayoutChangeListener(placeOnLayout);
		for (e marker : markers) {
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

	private void addMarkerView(final e marker) {
		ImageView view = new ImageView(surface.getContext());
		if (marker.options.icon != null && marker.options.icon.bitmap != null) {
			view.setImageBitmap(marker.options.icon.bitmap);
		} else if (marker.options.icon != null && marker.options.icon.resourceId != 0) {
			view.setImageResource(marker.options.icon.resourceId);
		}
		view.setContentDescription("marker " + marker.b());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean handled = markerClickListener != null && markerClickListener.b(marker);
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

	private void showInfoWindow(final e marker) {
		hideInfoWindow(infoWindowMarker);
		if (surface == null || infoWindowAdapter == null) {
			return;
		}
		View view = infoWindowAdapter.a();
		if (view == null) {
			return;
		}
		removeFromParent(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.a(marker);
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
		for (Map.Entry<e, ImageView> entry : markerViews.entrySet()) {
			Point p = projection.toScreenLocation(entry.getKey().a());
			ImageView view = entry.getValue();
			view.setX(p.x - iconWidth(view) / 2f);
			view.setY(p.y - iconHeight(view));
		}
		if (infoWindowView != null && infoWindowMarker != null) {
			Point p = projection.toScreenLocation(infoWindowMarker.a());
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
}
