/*
 * Uses the owning SeriesCollection both as the style store and as the series list. Each GridItem
 * is converted by a BarSeriesConverter with the current stack mode, and applyConfig also sets that
 * mode on the cartesian axes after the base styling.
 */
package com.quaberix.flexcoder2.items.chart;

import com.b.a.chartstyle.ValueAxisStyle;
import com.evnezo.NChart.ScaleMode;
import com.quaberix.flexcoder2.items.chart2.BarSeriesConverter;
import com.quaberix.flexcoder2.items.chart2.CartesianSeriesConverter;
import com.quaberix.flexcoder2.items.grid.GridItem;

import java.util.List;

/**
 * Series chart whose value axis is scaled according to the configured stack
 * mode.
 * 
 */
public final class StackedChartController extends SeriesChartController {

	private SeriesCollection stackedSource;

	public StackedChartController(SeriesCollection xmlCollectionItem) {
		super(xmlCollectionItem);
		this.stackedSource = xmlCollectionItem;
	}

	private ScaleMode readStackMode() {
		String stackMode = ((ValueAxisStyle) stackedSource.getStore()).valueAxisType;
		// Exact, case-sensitive match: "Additive" and "Percent" map to their modes, and anything
		// else, including null, maps to Absolute.
		return ("Additive".equals(stackMode)) ? ScaleMode.Additive : ("Percent"
				.equals(stackMode)) ? ScaleMode.Percent : ScaleMode.Absolute;
	}

	@Override
	final CartesianSeriesConverter createSeriesItem(final GridItem item) {
		return new BarSeriesConverter(item, readStackMode(), this.stackedSource);
	}

	@Override
	final List getSeriesModels() {
		return this.stackedSource.seriesItems;
	}

	@Override
	public final void applyConfig() {
		// applyConfig is the first refresh step, so the axes type is set before populateSeries
		// builds the bar series from the same store value.
		super.applyConfig();
		ScaleMode stackMode = readStackMode();
		this.getChart().getChartView().init().getCartesianAdapter()
				.setAxesType(stackMode);
	}
}
