/*
 * Builds a directions query URL from two coordinates and a travel type, then starts an
 * asynchronous chain. The constructor hands the URL to a DownloadTask, which fetches the text
 * through download. A ParseTask then parses that text and delivers the routes to the stored
 * listener. Both tasks reach the listener through this request object.
 */
package com.quaberix.flexcoder2.directions;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DirectionsRequest {
	/**
	 * Scheme and host of the directions service, without a trailing slash. It comes from the
	 * system property "flexcoder.directions.url" when set (e.g. http://127.0.0.1:8089 for the
	 * stand-in in stubs/directions), and a run may also assign it before a request.
	 */
	public static String serviceUrl = System.getProperty("flexcoder.directions.url", "https://maps.googleapis.com");

	/**
	 * ParseTask reads this after parsing; when it is null the parsed routes are dropped.
	 */
	DirectionsListener listener;

	public DirectionsRequest(final LatLng startPointLatLng, final LatLng endPointLatLng, final String travelType, final DirectionsListener listener) {
		this.listener = listener;
		final String str_origin = "origin=" + startPointLatLng.latitude + "," + startPointLatLng.longitude;
		final String str_dest = "destination=" + endPointLatLng.latitude + "," + endPointLatLng.longitude;

		final String sensor = "sensor=false";
		String mode = null;
		if (travelType.equalsIgnoreCase("walking")) {
			mode = "mode=walking";
		} else if (travelType.equalsIgnoreCase("car")) {
			mode = "mode=driving";
		}
		// For a car trip from (1.5, 2.5) to (3.0, 4.0) this yields
		// origin=1.5,2.5&destination=3.0,4.0&sensor=false&mode=driving.
		final String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode;

		final String urlPathHost = serviceUrl;
		final String urlPathService = "/maps/api/directions";
		String url = "";

		url = urlPathHost + urlPathService + "/json?" + parameters;

		final DownloadTask downloadTask = new DownloadTask(this);

		// The work starts as soon as the object is built, so serviceUrl must be set before
		// construction.
		downloadTask.execute(new String[] { url });
	}

	static String download( final String url) throws IOException {
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			final URL url1 = new URL(url);

			urlConnection = (HttpURLConnection) url1.openConnection();

			urlConnection.connect();

			iStream = urlConnection.getInputStream();

			final BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

			final StringBuffer sb = new StringBuffer();

			String line = "";
			// readLine strips line terminators, so the lines are joined without them; JSON
			// survives this because its line breaks are only whitespace.
			while ( ( line = br.readLine()) != null) {
				sb.append(line);
			}

			data = sb.toString();

			br.close();

		} catch (final Exception e) {
			Log.d("Exception while downloading url", e.toString());
		} finally {
			iStream.close();
			urlConnection.disconnect();
		}
		return data;
	}

}
