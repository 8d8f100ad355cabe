/*
 * Builds a route polyline from a table's coordinate columns off the main thread. start stores the
 * inputs and executes the task. doInBackground reads one LatLng per usable row. onPostExecute then
 * wraps the points in PolylineOptions and hands them to the callback on the main thread.
 */
package com.quaberix.flexcoder2.map;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.data.Table;

import java.util.ArrayList;
import java.util.List;

final class PolylineTask extends AsyncTask {
	PolylineListener callback;
	Table overlayList;
	String latColumn;
	String lngColumn;

	PolylineTask() {
	}

	public final void start(PolylineListener callback, Table overlayList, String latColumn, String lngColumn) {
		this.callback = callback;
		this.overlayList = overlayList;
		this.latColumn = latColumn;
		this.lngColumn = lngColumn;
		// The fields are already assigned when this throws. Since an AsyncTask instance can
		// execute only once, a second start on the same object fails.
		if (callback == null || overlayList == null || latColumn == null || lngColumn == null) {
			throw new NullPointerException("Control initialize parameter, maybe null value contains");
		}
		execute(new Void[0]);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		List points;
		int xColumn;
		int yColumn;
		points = new ArrayList();
		xColumn = overlayList.indexOfColumn(latColumn);
		yColumn = overlayList.indexOfColumn(lngColumn);
		for (int i = 0; i < overlayList.getRowCount(); i++) {
			Row overlayRow = overlayList.getRow(i);
			if (overlayRow == null)
				continue;
			String xValue = overlayRow.getValue(xColumn);
			String yValue = overlayRow.getValue(yColumn);
			// A missing value becomes "0", which puts that coordinate at zero. A row with a non-numeric
			// value is skipped.
			if (xValue == null)
				xValue = "0";
			if (yValue == null)
				yValue = "0";
			double lat;
			double lon;

			try {
				lat = Double.parseDouble(xValue);
				lon = Double.parseDouble(yValue);
			} catch (NumberFormatException e) {
				continue;
			}
			// For example, rows ("1.5","2.5"), (null,"3") and ("x","1") yield the points (1.5,
			// 2.5) and (0.0, 3.0).
			points.add(new LatLng(lat, lon));
		}
		return points;
	}

	@Override
	protected final void onPostExecute(Object points) {
		PolylineOptions routeOptions = null;
		List latLng = (List) points;
		// With no points, the callback gets null rather than empty options.
		if (!latLng.isEmpty()) {
			routeOptions = new PolylineOptions().b().c().d();
			routeOptions.addAll(latLng);
		}
		callback.onPolylineReady(routeOptions);
	}

}
