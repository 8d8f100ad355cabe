/*
 * Wraps a chart2 ChartController and configures its cartesian axes from style values. The
 * constructor sets the maximum zoom and enables all interactions. setSource creates an
 * AxisLabelProvider over a StringLabelProvider query and attaches it. The label prefix and suffix
 * setters localize against that source's dataset, so setSource must come first. setPrimaryAxis
 * styles the X axis ticks and setSecondaryAxis the Y axis ticks.
 */
package com.quaberix.flexcoder2.items.chart2;

import android.content.Context;

import com.evnezo.NChart.AxisTicks;
import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.data.query.RowSource;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.chart.AxisSettings;
import com.quaberix.flexcoder2.items.chart.NumberParser;

public final class ChartBuilder {
    ChartController chartController;
    private String tableName;
    private RowSource rowSource;
    protected AxisLabelProvider labelProvider;

    public ChartBuilder(Context context) {
        this.chartController = new ChartController(context);
        this.chartController.getChartView().init().applyMaxZoom();

        this.chartController.getChartView().init().enableAllInteractions();
    }

    /**
     * Resolves str against row 0 of the source's result, or returns it unchanged when source is
     * null.
     */
    private static String localize(String str, DataSource source) {
        if (source != null)
            return ItemBase.resolveTemplate(source.buildResult().getRow(0), str);

        return str;
    }

    /**
     * Copies AxisSettings values onto ticks: position to type, top to length as a float, right to
     * thickness and left to colour.
     */
    private static void applyStyle(AxisSettings combined, AxisTicks ticks) {
        ticks.setType(combined.getPosition());
        ticks.setLength((float) combined.getTop());
        ticks.setThickness(combined.getRight());
        ticks.setColor(combined.getLeft());
    }

    public final void reset() {
        this.chartController.refresh();
    }

    public final void setLegendMarkerSize(int parseInt) {
        this.chartController.getChartView().init().getCartesianAdapter().setBorderThickness((float) parseInt);
    }

    public final void setSettings(com.evnezo.NChart.ChartSeries converter) {
        this.chartController.setSettings(converter);
    }

    /**
     * The second argument styles the major ticks and the first the minor ticks.
     */
    public final void setPrimaryAxis(AxisSettings primaryAxis, AxisSettings secondaryAxis) {
        AxisSettings p1 = secondaryAxis;
        applyStyle(p1, chartController.getChartView().init().getCartesianAdapter().getXAxis().getMajorTicks());
        AxisSettings p2 = primaryAxis;
        applyStyle(p2, chartController.getChartView().init().getCartesianAdapter().getXAxis().getMinorTicks());
    }

    public final void setLabelPrefix(String str) {
        // This needs setSource to have run; before that, labelProvider and rowSource are null.
        labelProvider.prefix = (localize(str, rowSource.getDataset()));
    }

    public final void setSource(String tableName, RowSource source) {
        this.tableName = tableName;
        this.rowSource = source;
        // The label provider starts with an empty prefix and suffix; the setters below replace
        // them.
        this.labelProvider = new AxisLabelProvider(new StringLabelProvider(this, this.tableName, this.rowSource), "", "");
        chartController.attachDataProvider(labelProvider);
    }

    public final void setPrimaryVisible(boolean visible) {
        this.chartController.getChartView().init().getCartesianAdapter().getXAxis().setVisible(visible);
    }

    public final void setPrimaryTickColor(int i) {
        this.chartController.getChartView().init().getCartesianAdapter().setBorderColor(i);
    }

    public final void release() {
        this.chartController.release();
    }

    public final ChartController getChart() {
        return this.chartController;
    }

    public final void setPrimaryOpacity(String value) {
        // "80" gives 80, and any unparsable value gives 0.
        this.chartController.setPrimaryOpacity(NumberParser.parseIntOrDefault(value, 0));
    }

    public final void setPrimaryColor(String value) {
        // The colour string is parsed by ColorValue before it reaches the controller.
        this.chartController.setPrimaryIndex(ColorValue.parseColor(value));
    }

    /**
     * As with the X axis, the second argument styles the major ticks and the first the minor
     * ticks.
     */
    public final void setSecondaryAxis(AxisSettings primaryAxis, AxisSettings secondaryAxis) {
        AxisSettings lp1 = secondaryAxis;
        applyStyle(lp1, chartController.getChartView().init().getCartesianAdapter().getYAxis().getMajorTicks());
        AxisSettings lp2 = primaryAxis;
        applyStyle(lp2, chartController.getChartView().init().getCartesianAdapter().getYAxis().getMinorTicks());
    }

    public final void setLabelSuffix(String labelSuffix) {
        // Like setLabelPrefix, this needs setSource first.
        this.labelProvider.suffix = (localize(labelSuffix, rowSource.getDataset()));
    }

	public final void setSecondaryVisible(boolean b) {
		this.chartController.getChartView().init().getCartesianAdapter().getYAxis().setVisible(b);
	}

	public final void setSecondaryOpacity(String value) {
		// Unparsable opacity text gives 0.
		this.chartController.setSecondaryOpacity(NumberParser.parseIntOrDefault(value, 0));
	}

	public final void setSecondaryColor(String value) {
		this.chartController.setSecondaryIndex(ColorValue.parseColor(value));
	}
}
