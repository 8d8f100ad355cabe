/*
 * DataModel built in SeriesChartController.populateSeries from the map of series by model and an
 * int stored as pointCount. It only holds these two values.
 */
package com.quaberix.flexcoder2.items.chart;

import com.quaberix.flexcoder2.items.chart2.DataModel;

import java.util.HashMap;

public final class SeriesDataProvider implements DataModel {

	 private HashMap seriesMap;
	 private int pointCount;
	 
	public SeriesDataProvider(HashMap seriesMap, int intValue) {
		this.seriesMap = seriesMap;
		this.pointCount=intValue;
	}


}
