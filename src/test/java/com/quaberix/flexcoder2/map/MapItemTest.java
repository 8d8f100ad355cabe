package com.quaberix.flexcoder2.map;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.source;
import static com.quaberix.flexcoder2.host.Definition.sources;
import static com.quaberix.flexcoder2.host.Definition.table;
import static com.quaberix.flexcoder2.host.Definition.tables;
import static com.quaberix.flexcoder2.host.Definition.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quaberix.flexcoder2.directions.DirectionsRequest;
import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;
import com.quaberix.flexcoder2.host.StandIn;
import com.quaberix.flexcoder2.kars.activities.R;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapItemTest {

	static final String CITIES = tables(table(1, "Cities", null, "Name,Lat,Lng", "Ankara,70,-150", "Izmir,-70,-150",
			"Bursa,-70,150")) + sources(source(7, 1, ""));

	/**
	 * A map of the rows, whose camera stays at 0;0, zoom 0, where the rows' markers lie far apart
	 * (unless the zoom point is given again).
	 */
	static Definition.Item map(int id) {
		return item(id, "MAP").at(0, 50, 300, 300).prop("DataSourceId", "7").prop("ItemLatitude", "[Lat]")
				.prop("ItemLongitude", "[Lng]").prop("ZoomPoint", "Custom");
	}

	/** Shows, in label 2, the given property of map 5 whenever the event fires. */
	static String show(String property) {
		return action("Change Value", ref("Assign", 100001, 2, "Text"), ref("Source", 100001, 5, property));
	}

	static AppHost launch(Definition.Item map, Definition.Item... more) {
		Definition.Page page = page(100001).add(item(2, "LABEL").prop("Text", "?")).add(map);
		for (Definition.Item i : more) {
			page.add(i);
		}
		return AppHost.launch(new Definition().section(CITIES).page(page).xml());
	}

	static MapItem mapItem(AppHost host) {
		return (MapItem) host.find("5");
	}

	static GoogleMap googleMap(AppHost host) {
		return mapItem(host).mapFragment.getMap();
	}

	@Test
	public void aMarkerPerRowAndTappingOneSelectsItsRow() {
		AppHost host = launch(map(5).on("On Annotation Open", show("Selected TableRow|Name")));
		assertEquals(3, googleMap(host).markers.size());
		assertPoint(-70, -150, googleMap(host).markers.get(1).getPosition());

		tapView(host, marker(host, -70, -150));

		assertTrue(host.texts().contains("Izmir"));
		assertEquals("-70.0;-150.0", mapItem(host).getProperty("Selected Coordinate"));
		assertEquals("1", mapItem(host).getProperty("Selected Index"));
	}

	@Test
	public void markerEventsFollowTheSelection() {
		// Tapping a second marker closes the first one's annotation (its row is still the selected
		// one then); tapping the same again is "On Item Selected"; On Touch fires after each tap.
		AppHost host = launch(map(5).on("On Annotation Close", show("Selected TableRow|Name"))
				.on("On Item Selected", action("Change Value", ref("Assign", 100001, 2, "Text"),
						text("Source", "again")))
				.on("On Touch", action("Change Value", ref("Assign", 100001, 3, "Text"),
						ref("Source", 100001, 5, "Selected Index"))),
				item(3, "LABEL").at(0, 360, 100, 40).prop("Text", "-"));
		tapView(host, marker(host, 70, -150));
		assertTrue(host.texts().contains("0"));
		tapView(host, marker(host, -70, 150));
		assertTrue(host.texts().contains("Ankara"));
		assertTrue(host.texts().contains("2"));
		tapView(host, marker(host, -70, 150));
		assertTrue(host.texts().contains("again"));

		// Set from outside: the selected index picks the marker with that row id.
		mapItem(host).setProperty("Selected Index", "1");
		assertEquals("-70.0;-150.0", mapItem(host).getProperty("Selected Coordinate"));
		assertEquals("Izmir", mapItem(host).getProperty("Selected TableRow|Name"));
	}

	@Test
	public void theInfoWindowShowsTheAnnotationItemsBoundToTheTappedRow() {
		String obj = "<OBJ Id=\"60\" Name=\"Window\" Type=\"RELATIVELAYOUT\" RelativeLayoutId=\"-1\" SubObjectMode=\"AnnotationPage\">"
				+ position(160, 40) + "</OBJ><OBJ Id=\"61\" Name=\"City\" Type=\"LABEL\" RelativeLayoutId=\"60\" "
				+ "SubObjectMode=\"Annotation\">" + position(160, 40) + "</OBJ>";
		AppHost host = launch(map(5).layout("<SUBOBJECTS>" + obj + "</SUBOBJECTS>")
				.data("<SUBOBJECTS><OBJ Id=\"61\" Value=\"\"><PROPERTIES><PROPERTY Name=\"Text\" Value=\"City: [Name]\"/>"
						+ "</PROPERTIES></OBJ></SUBOBJECTS>"));
		assertFalse(host.texts().contains("City: Bursa"));

		tapView(host, marker(host, -70, 150));

		assertTrue(host.texts().contains("City: Bursa"));
	}

	private static String position(int w, int h) {
		return "<POSITION><POSITIONX Type=\"custom\" Margin=\"0\"/><POSITIONY Type=\"custom\" Margin=\"0\"/>"
				+ "<WIDTH Type=\"custom\" Margin=\"" + w + "\"/><HEIGHT Type=\"custom\" Margin=\"" + h + "\"/></POSITION>";
	}

	@Test
	public void theMapTypeAndFollowButtonsSwitchTheMap() {
		AppHost host = launch(map(5).prop("Map Type", "ROADMAP").prop("ZoomPoint", "Current Location"));
		MapItem map = mapItem(host);
		assertEquals(1, googleMap(host).getMapType());
		assertEquals(R.drawable.map_type_roadmap, shadowOf(map.mapTypeButton.getDrawable()).getCreatedFromResId());

		tapView(host, map.mapTypeButton);

		assertEquals(2, googleMap(host).getMapType());
		assertEquals(R.drawable.map_type_satellite, shadowOf(map.mapTypeButton.getDrawable()).getCreatedFromResId());

		// "Current Location" (the default zoom point) starts following; a tap stops it.
		assertEquals(R.drawable.follow_on, shadowOf(map.locateButton.getDrawable()).getCreatedFromResId());
		tapView(host, map.locateButton);
		assertFalse(map.followLocation);
		assertEquals(R.drawable.follow_off, shadowOf(map.locateButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aLocationFixAddsTheLocationMarkerAndCentresTheMap() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		AppHost host = launch(map(5).prop("ZoomPoint", "Current Location")
				.on("On Annotation Open", show("Selected TableRow|Name")));
		Field f = MapItem.class.getDeclaredField("mapHelper");
		f.setAccessible(true);
		LocationManager lm = (LocationManager) ((Context) f.get(null)).getSystemService(Context.LOCATION_SERVICE);
		// A selected marker moved by Selected Coordinate is drawn at its new place.
		mapItem(host).setProperty("Selected Index", "1");
		mapItem(host).setProperty("Selected Coordinate", "10;20");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-70.4);
		fix.setLongitude(150.1);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		host.settle();
		f.set(null, null); // the next map starts its own tracker, without this fix

		List<Marker> markers = googleMap(host).markers;
		assertEquals(4, markers.size());
		assertPoint(-70.4, 150.1, googleMap(host).camera.target);
		Marker location = markers.get(0);
		assertEquals(R.drawable.current_location, location.options.icon.resourceId);
		assertPoint(10, 20, markers.get(2).getPosition());
		mapItem(host).setProperty("Selected Index", "-1"); // no marker has that id: none is selected

		// The location marker selects no row; a data marker still selects its own.
		tapView(host, byDescription(host.root(), "marker " + location.getId()));
		assertEquals(null, mapItem(host).getProperty("Selected Index"));
		tapView(host, marker(host, -70, 150));
		assertTrue(host.texts().contains("Bursa"));
	}

	@Test
	public void theMapComesBackWithItsMarkersWhenItsPageIsOpenedAgain() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		AppHost host = AppHost.launch(new Definition().section(CITIES).page(page(100001)
				.add(item(2, "LABEL").prop("Text", "?"))
				.add(map(5).on("On Annotation Open", show("Selected TableRow|Name")))
				.add(item(3, "BUTTON").at(0, 400, 100, 40).prop("Text", "Away").on("On Touch",
						action("Open Page", ref("Source", 100002, -1, "")))))
				.page(page(100002).add(item(4, "BUTTON").prop("Text", "Back").on("On Touch",
						action("Open Page", ref("Source", 100001, -1, ""))))).xml());
		Field f = MapItem.class.getDeclaredField("mapHelper");
		f.setAccessible(true);
		LocationManager lm = (LocationManager) ((Context) f.get(null)).getSystemService(Context.LOCATION_SERVICE);
		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		host.tap("Away");
		// The closed map takes no more location updates; opened again, it asks for them again.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		host.tap("Back");

		assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		assertEquals(3, googleMap(host).markers.size());
		tapView(host, marker(host, -70, 150));
		assertTrue(host.texts().contains("Bursa"));
	}

	@Test
	public void drawRouteDrawsTheRouteTheDirectionsServiceGives() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		StandIn.load("stubs/directions/DirectionsServer.java").getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { String.valueOf(port) });
		DirectionsRequest.serviceUrl = "http://127.0.0.1:" + port;
		AppHost host = launch(map(5), item(3, "BUTTON").at(0, 400, 100, 40).prop("Text", "Route")
				.on("On Touch", action("Draw Route", ref("Source", 100001, 5, "Value"),
						text("Point Start", "39,93;32,85"), text("Point Stop", "38.42;27.14"))));
		host.tap("Route");
		for (int i = 0; i < 100 && googleMap(host).polylines.isEmpty(); i++) {
			Thread.sleep(50);
			host.settle();
		}

		assertEquals(1, googleMap(host).polylines.size());
		List<LatLng> points = googleMap(host).polylines.get(0).options.points;
		assertPoint(39.93, 32.85, points.get(0));
		assertTrue(points.stream().anyMatch(p -> Math.abs(p.latitude - 38.42) < 1e-5 && Math.abs(p.longitude - 32.85) < 1e-5));
		assertPoint(38.42, 27.14, points.get(points.size() - 1));
	}

	@Test
	public void drawPolylineJoinsTheRowsOfADataSource() {
		AppHost host = launch(map(5), item(3, "BUTTON").at(0, 400, 100, 40).prop("Text", "Line")
				.on("On Touch", action("Draw Polyline", ref("Map", 100001, 5, "Value"),
						ref("Data Source", 100001, 5, "Value"), text("Column Latitude", "Lat"),
						text("Column Longitude", "Lng"))));
		host.tap("Line");
		for (int i = 0; i < 100 && googleMap(host).polylines.isEmpty(); i++) {
			host.settle();
		}

		List<LatLng> points = googleMap(host).polylines.get(0).options.points;
		assertEquals(3, points.size());
		assertPoint(70, -150, points.get(0));
		assertPoint(-70, 150, points.get(2));
	}

	@Test
	public void drawPolylineSkipsARowWhoseLatitudeIsNotANumber() {
		String cities = tables(table(1, "Cities", null, "Name,Lat,Lng", "Ankara,70,-150", "Nowhere,n/a,0",
				"Bursa,-70,150")) + sources(source(7, 1, ""));
		AppHost host = AppHost.launch(new Definition().section(cities).page(page(100001).add(map(5))
				.add(item(3, "BUTTON").at(0, 400, 100, 40).prop("Text", "Line").on("On Touch",
						action("Draw Polyline", ref("Map", 100001, 5, "Value"), ref("Data Source", 100001, 5, "Value"),
								text("Column Latitude", "Lat"), text("Column Longitude", "Lng"))))).xml());
		host.tap("Line");
		for (int i = 0; i < 100 && googleMap(host).polylines.isEmpty(); i++) {
			host.settle();
		}

		assertEquals(1, googleMap(host).polylines.size());
		List<LatLng> points = googleMap(host).polylines.get(0).options.points;
		assertEquals(2, points.size());
		assertPoint(70, -150, points.get(0));
		assertPoint(-70, 150, points.get(1));
	}

	@Test
	public void calculateDistanceGivesMetresBetweenTwoPoints() {
		AppHost host = AppHost.launch(new Definition().page(page(100001).add(item(2, "LABEL").prop("Text", "?"))
				.add(item(3, "BUTTON").at(0, 50, 100, 40).prop("Text", "Measure").on("On Touch",
						action("Change Value", ref("Assign", 100001, 2, "Text"), computed("Source",
								action("Calculate Distance", text("Point Start", "0;0"), text("Point Stop", "0,5;0"))))))).xml());
		host.tap("Measure");
		// Half a degree of a great circle on a 6371 km sphere.
		assertTrue(host.texts().toString(), host.texts().contains("55597"));
	}

	private static void assertPoint(double lat, double lng, LatLng p) {
		assertEquals(lat, p.latitude, 1e-5);
		assertEquals(lng, p.longitude, 1e-5);
	}

	/** The view the map shows for the marker at the given latitude. */
	static View marker(AppHost host, double latitude, double longitude) {
		for (Marker m : googleMap(host).markers) {
			if (m.getPosition().latitude == latitude && m.getPosition().longitude == longitude) {
				return byDescription(host.root(), "marker " + m.getId());
			}
		}
		return null;
	}

	static View byDescription(View v, String description) {
		if (v.getContentDescription() != null && description.contentEquals(v.getContentDescription())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byDescription(((ViewGroup) v).getChildAt(i), description);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void tapView(AppHost host, View v) {
		assertNotNull(v);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		host.tapAt(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
	}
}
