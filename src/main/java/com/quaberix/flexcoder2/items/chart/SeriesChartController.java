/*
 * Controller for charts built from a list of series models held by an XmlCollectionItem.
 * createView makes a chart2 ChartBuilder and returns its view, and every refresh step then works
 * on that builder. applyConfig styles the axes, applyProperties binds the x-axis data and axis
 * labels, populateSeries rebuilds the series, and applyDefaults resets. Subclasses supply the
 * model list and the converter for each model. createView must run before the other steps, because
 * chartView2 is set only there.
 */
package com.quaberix.flexcoder2.items.chart;

import android.util.Log;
import android.view.View;

import com.b.a.chartstyle.AxisStyle;
import com.evnezo.NChart.ChartSeries;
import com.quaberix.flexcoder2.items.chart2.CartesianSeriesConverter;
import com.quaberix.flexcoder2.items.chart2.ModelAdapter;
import com.quaberix.flexcoder2.items.grid.GridItem;
import com.quaberix.flexcoder2.items.xml.XmlCollectionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base functionality for a chart consisting of one or more series.
 * 
 */
public abstract class SeriesChartController extends ChartController {

	XmlCollectionItem owner;
	ModelAdapter chartModel;

	/**
	 * series holds each converter's active series and is cleared on every populate. seriesByItem
	 * maps each GridItem model to its converted ChartSeries and is only added to, with put
	 * replacing the entry for a model seen before.
	 */
	List series = new ArrayList();
	HashMap seriesByItem = new HashMap();
	private com.quaberix.flexcoder2.items.chart2.ChartBuilder chartView2;

	public SeriesChartController(XmlCollectionItem xmlSeriesItem) {
		super(xmlSeriesItem);
		this.owner = xmlSeriesItem;
	}

	abstract CartesianSeriesConverter createSeriesItem(GridItem item);

	abstract List getSeriesModels();

	@Override
	public final View createView() {
		chartView2 = new com.quaberix.flexcoder2.items.chart2.ChartBuilder(this.owner.getContext());
		return chartView2.getChart().getChartView();
	}

	@Override
	public final void applyProperties() {
		chartView2.setSource(((AxisStyle) owner.getStore()).xAxisData,
				new ChartHostProvider(this));
		chartView2.setLabelPrefix(((AxisStyle) owner.getStore()).xAxisLabel);
		chartView2.setLabelSuffix(((AxisStyle) owner.getStore()).yAxisLabel);
	}

	@Override
	public final void applyDefaults() {
		chartView2.reset();

	}

	@Override
	public final void populateSeries() {

		// Releases the builder's previous series before new ones are added.
		chartView2.release();
		series.clear();

		// This local list shadows the field. The loop reads models from it and appends to
		// this.series.
		final List series = getSeriesModels();
		for (int i = 0; i < series.size(); i++) {

			GridItem model = (GridItem) series.get(i);
			CartesianSeriesConverter item = createSeriesItem(model);
			ChartSeries item2 = item.convert();

			this.series.add(item.getActiveSeries());
			// Empty series are still recorded in both collections but are not handed to the chart.
			if (item.getCount() > 0) {
				chartView2.setSettings(item2);
				Log.i(ChartController.TAG,
						"adding new series:" + item.getTitle());
			} else {
				Log.i(ChartController.TAG,
						"series wont be add since no data:" + item.getTitle());
			}
			this.seriesByItem.put(model, item2);
			
			// Unless the legend flag is exactly "True", each converter is released after its
			// series is stored.
			if (!((AxisStyle) this.owner.getStore()).enableLegend.equals("True"))
				item.release();
			

		}

		// displayTextPrecision is resolved against the first dataset row, becomes 0 if it does not
		// parse, and is passed as pointCount.
		chartModel = new ModelAdapter(new SeriesDataProvider(this.seriesByItem,
				new PropertyReader(this.owner.loadDataset())
						.readInt(((AxisStyle) this.owner.getStore()).displayTextPrecision)));
		chartView2.getChart().setChartData(chartModel);
	}

	@Override
	public void applyConfig() {

		// A new ChartBuilder is made on each refresh, bound to the current dataset.
		ChartBuilder builder = new ChartBuilder(
				(AxisStyle) owner.getStore(), this.chartView2, this.owner
						.loadDataset());
		builder.apply();
	}

	public final com.quaberix.flexcoder2.items.chart2.ChartController getChart() {
		return chartView2.getChart();
	}

	/**
	 * The base class removes the view first, and then the chart is redrawn. Before the first load
	 * there is no chart to redraw.
	 */
	@Override
	final void unload() {
		super.unload();

		if (chartView2 != null)
			chartView2.getChart().redraw();		
	}

}
