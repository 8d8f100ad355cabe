/*
 * Created in SeriesChartController.applyProperties and passed to setSource with the x-axis data
 * name. Each getDataset call goes back through the controller's owner to loadDataset, so nothing
 * is cached here.
 */
package com.quaberix.flexcoder2.items.chart;

import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.data.query.RowSource;

/**
 * 
 * Supplies the data source of the owning chart item.
 * 
 * 
 */
final class ChartHostProvider implements RowSource {

	final SeriesChartController owner;

	ChartHostProvider(SeriesChartController seriesChartController) {
		this.owner = seriesChartController;
	}

	@Override
	public final DataSource getDataset() {
		return this.owner.owner.loadDataset();
	}
}
