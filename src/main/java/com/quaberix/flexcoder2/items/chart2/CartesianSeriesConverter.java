/*
 * Template for turning a GridItem into an NChart series. convert calls the subclass hooks in order
 * (buildSeries, getSeriesSize, createLabelConverter, getLabelText) and wraps the item's dataset in
 * a point series. That point series becomes the chart series' delegate. release and getTitle use
 * the point series, which only convert creates, so convert must run before them.
 */
package com.quaberix.flexcoder2.items.chart2;

import android.util.Log;

import com.quaberix.flexcoder2.items.chart.NumberParser;
import com.quaberix.flexcoder2.items.grid.GridItem;

public abstract class CartesianSeriesConverter {
    GridItem item;
    private com.evnezo.NChart.ChartSeries series;
    private ChartSeries pointSeries;
    private ChartSeries activeSeries;
    private boolean hasPoints;

    CartesianSeriesConverter(GridItem item) {
        this.item = item;
    }

    abstract com.evnezo.NChart.ChartSeries buildSeries();

    protected abstract String getLabelText();

    public abstract PointFactory createLabelConverter();

    protected abstract float getSeriesSize();

    public final ChartSeries getActiveSeries() {
        return this.activeSeries;
    }

    public final com.evnezo.NChart.ChartSeries convert() {
        this.series = buildSeries();
        // The series position is the GridItem's id.
        this.series.position = item.getId();
        this.series.setLegendMarkerSize(getSeriesSize());
        // The point series pairs the item's dataset with the subclass's point factory.
        this.pointSeries = new ChartSeries(item.loadDataset(), createLabelConverter());
        String txLabel = getLabelText();
        pointSeries.setSeriesName(NumberParser.localize(txLabel, item.loadDataset()));

        this.activeSeries = this.pointSeries;

        // The delegate is set only when there are points. With zero points the series has no
        // delegate and hasPoints stays false.
        if (activeSeries.getPointCount() > 0) {
            series.setDelegate(activeSeries);
            this.hasPoints = true;
        }

        Log.d("CartesianSeriesConverter", "hasPoints:" + this.hasPoints);
        return this.series;
    }

    public final void release() {
        pointSeries.deactivate();
    }

    public final String getTitle() {
        return pointSeries.getDisplayName();
    }

    /**
     * The row count is read straight from the dataset and does not depend on convert.
     */
    public final int getCount() {
        return item.loadDataset().buildResult().getRowCount();
    }
}
