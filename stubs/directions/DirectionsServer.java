/*
 * Stand-in for the outside directions service (the host fixed in directions/DirectionsRequest).
 * Plain Java with the JDK's com.sun.net.httpserver, no Android. It serves on 127.0.0.1 at the
 * port given as the first argument:
 *
 *   java stubs/directions/DirectionsServer.java 8089
 *
 * and the app is pointed at it with -Dflexcoder.directions.url=http://127.0.0.1:8089 (or by
 * setting DirectionsRequest.serviceUrl). It answers
 *   GET /maps/api/directions/json?origin=<lat>,<lng>&destination=<lat>,<lng>&...
 * with a route computed from the origin and the destination: one leg of two steps, first along
 * the meridian of the origin to the destination's latitude, then along that parallel to the
 * destination, each step as an encoded polyline (1e5) with a point every STEP_POINTS-th of its
 * length. That is the JSON that directions/RouteParser reads (routes[].legs[].steps[].polyline.points).
 * A request without a readable origin and destination gets status INVALID_REQUEST and no routes.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class DirectionsServer {
	private static final int STEP_POINTS = 10;

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/maps/api/directions/json", DirectionsServer::answer);
		server.start();
		System.out.println("directions stand-in on http://127.0.0.1:" + port + "/maps/api/directions/json");
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		double[] origin = parsePoint(query.get("origin"));
		double[] destination = parsePoint(query.get("destination"));
		String body;
		if (origin == null || destination == null) {
			body = "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
		} else {
			body = routeJson(origin, destination);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String routeJson(double[] origin, double[] destination) {
		double[] corner = { destination[0], origin[1] };
		return "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"steps\":["
				+ stepJson(origin, corner) + "," + stepJson(corner, destination) + "]}]}]}";
	}

	private static String stepJson(double[] from, double[] to) {
		double[][] points = new double[STEP_POINTS + 1][];
		for (int i = 0; i <= STEP_POINTS; i++) {
			double t = (double) i / STEP_POINTS;
			points[i] = new double[] { from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t };
		}
		return "{\"polyline\":{\"points\":\"" + jsonEscape(encodePolyline(points)) + "\"}}";
	}

	/** Encoded polyline: each value as a delta of the previous point, in 1e5 units, 5 bits a character. */
	static String encodePolyline(double[][] points) {
		StringBuilder sb = new StringBuilder();
		long lastLat = 0;
		long lastLng = 0;
		for (double[] p : points) {
			long lat = Math.round(p[0] * 1e5);
			long lng = Math.round(p[1] * 1e5);
			encodeValue(lat - lastLat, sb);
			encodeValue(lng - lastLng, sb);
			lastLat = lat;
			lastLng = lng;
		}
		return sb.toString();
	}

	private static void encodeValue(long delta, StringBuilder sb) {
		long v = delta < 0 ? ~(delta << 1) : (delta << 1);
		while (v >= 0x20) {
			sb.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		sb.append((char) (v + 63));
	}

	private static String jsonEscape(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static double[] parsePoint(String value) {
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> result = new HashMap<String, String>();
		if (rawQuery == null) {
			return result;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return result;
	}
}
