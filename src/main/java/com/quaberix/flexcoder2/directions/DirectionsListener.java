/*
 * Receives parsed routes, each a LinkedList of LatLng points.
 */
package com.quaberix.flexcoder2.directions;

import java.util.LinkedList;

public interface DirectionsListener {
	void onRoutesParsed(LinkedList routes);
}
