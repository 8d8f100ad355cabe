/*
 * Converts a directions JSON response into lists of coordinate maps. parseRoutes walks routes,
 * legs and steps, and decodes each step's encoded polyline with decodePolyline. It stores each
 * point as a map of "lat" and "lng" strings, the form ParseTask reads back.
 */
package com.quaberix.flexcoder2.directions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RouteParser {
	/**
	 * Each value is written in 5-bit chunks, each offset by 63, with 0x20 marking that another
	 * chunk follows. Values are deltas from the previous point, in units of 1e-5 degrees.
	 */
	private static List decodePolyline( final String encodedPath) {
		final List path = new ArrayList();

		final int len = encodedPath.length();

		int lat = 0;
		int lng = 0;

		int currentIndex = 0;

		while (currentIndex < len) {
			// Read the latitude part of the segment
			int currentChar;
			int i = 0;
			int result = 0;
			do {
				currentChar = encodedPath.charAt(currentIndex++) - 63;
				result |= (currentChar & 0x1f) << i;
				i += 5;
			} while (currentChar >= 32);
			// An odd result is negative. For example 'A' gives 65-63=2, so +1, and '@' gives 1, so
			// ~0 = -1; thus "A@" decodes to (0.00001, -0.00001).
			lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

			// Read the longitude part of the segment
			i = 0;
			result = 0;
			do {
				currentChar = encodedPath.charAt(currentIndex++) - 63;
				result |= (currentChar & 0x1f) << i;
				i += 5;
			} while (currentChar >= 32);
			lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

			path.add(new LatLng((double) lat / 1.0E5, (double) lng / 1.0E5));
		}

		return path;
	}

	public static List parseRoutes(final JSONObject jObject) {
		final List routes = new ArrayList();
		JSONArray jRoutes = null;
		JSONArray jLegs = null;
		JSONArray jSteps = null;

		try {

			jRoutes = jObject.getJSONArray("routes");

			/** Traversing all routes */
			for (int i = 0; i < jRoutes.length(); i++) {
				jLegs = ( (JSONObject) jRoutes.get(i)).getJSONArray("legs");
				final List path = new ArrayList();

				/** Traversing all legs */
				for (int j = 0; j < jLegs.length(); j++) {
					jSteps = ( (JSONObject) jLegs.get(j)).getJSONArray("steps");

					/** Traversing all steps */
					for (int k = 0; k < jSteps.length(); k++) {
						String polyline = "";
						polyline = (String) ( (JSONObject) ( (JSONObject) jSteps.get(k)).get("polyline")).get("points");
						final List list = decodePolyline(polyline);

						/** Traversing all points */
						for (int l = 0; l < list.size(); l++) {
							final HashMap hm = new HashMap();
							hm.put("lat", Double.toString(((LatLng) list.get(l)).latitude));
							hm.put("lng", Double.toString(((LatLng) list.get(l)).longitude));
							path.add(hm);
						}
					}
					routes.add(path);
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		} catch (final Exception e) {
		}
		// Any failure, including a truncated polyline that runs past the string's end, stops
		// parsing and returns the paths collected so far.
		return routes;
	}
}
