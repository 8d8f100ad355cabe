/*
 * Parses the directions JSON text into routes with RouteParser in the background. Then, on the
 * main thread, it turns each route's string lat/lng maps into LatLng points and passes the list to
 * the request's listener.
 */
package com.quaberix.flexcoder2.directions;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

final class ParseTask extends AsyncTask {
	final DirectionsRequest request;

	ParseTask(DirectionsRequest request) {
		this.request = request;
	}

	private static List parse( final String... jsonData) {
		List routes = null;
		try {
			// Malformed or empty text, such as the empty string left by a failed download, throws
			// here and makes parse return null.
			final JSONObject jObject = new JSONObject(jsonData[0]);
			final RouteParser parser = new RouteParser();
			routes = parser.parseRoutes(jObject);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return routes;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return parse((String[]) params);
	}

	@Override
	protected final void onPostExecute(final Object object) {
		final List result = (List) object;

		final LinkedList routes = new LinkedList();
		// A null result yields an empty list, and the listener is still called with it.
		for (int i = 0; result != null && i < result.size(); i++) {
			final LinkedList points = new LinkedList();
			final List path = (List) result.get(i);

			for (int j = 0; j < path.size(); j++) {
				final HashMap point = (HashMap) path.get(j);
				final double lat = Double.parseDouble((String) point.get("lat"));
				final double lng = Double.parseDouble((String) point.get("lng"));
				final LatLng position = new LatLng(lat, lng);
				points.add(position);
			}
			routes.add(points);
		}

		if (this.request.listener != null) {
			this.request.listener.onRoutesParsed(routes);
		}
	}
}
