/*
 * Builds and fills a pie chart for a PieChartView. createView creates the chart2 ChartController
 * and registers pie settings. populateSeries clears earlier state and adds one PieSeries per
 * dataset row, each with a fill, a border, a legend marker size and a PieChartDataSource delegate.
 * It then attaches an NChartEventListener. applyConfig runs ChartLayoutConfigurator with the
 * view's style. Only createView assigns chartView3, and applyDefaults and populateSeries
 * dereference it, so createView must run first.
 */
package com.quaberix.flexcoder2.items.chart;

import android.view.View;

import com.b.a.chartstyle.ChartStyle;
import com.b.a.chartstyle.SeriesStyle;
import com.evnezo.NChart.PieSeries;
import com.evnezo.NChart.PieSeriesSettings;
import com.evnezo.NChart.SolidColorFill;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.items.xml.XmlItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PieChartController extends ChartController {
    /**
     * Keys are PieSeries objects and values are the PropertyReader for that slice's row.
     */
    Map sliceMap = new HashMap();
    XmlItem view;
    private com.quaberix.flexcoder2.items.chart2.ChartController chartView3;
    /**
     * Holds the slice delegates in row order.
     */
    List sliceLabels = new ArrayList();
    private NChartEventListener chartListener;

    public PieChartController(PieChartView define) {
        super(define);
        this.view = define;
    }

    private SeriesStyle getSeriesModel() {
        return (SeriesStyle) view.getStore();
    }

    public final View createView() {
		chartView3 = new com.quaberix.flexcoder2.items.chart2.ChartController(view.getContext());

        PieSeriesSettings s = new PieSeriesSettings();
        s.onUpdate();
        chartView3.getChartView().init().registerSeriesSettings(s);
        chartView3.getChartView().init().playTransition();
        chartView3.getChartView().init().applyMinZoom();

		return chartView3.getChartView();
    }

    public final void applyProperties() {

    }

    public final void applyDefaults() {

        chartView3.refresh();
    }

    public final void populateSeries() {

        // Both collections are cleared so that repeated calls do not add the previous rows a
        // second time.
        sliceMap.clear();
        sliceLabels.clear();

        if (view.loadDataset() != null)
            for (int idx = 0; idx < view.loadDataset().buildResult().getRowCount(); idx++) {
                Row row = view.loadDataset().getRow(idx);
                PropertyReader reader = new PropertyReader(row);

                PieSeries pgs = new PieSeries();

                // The slice colour is read from the row, using the style's seriesColor setting.
                pgs.setFill(new SolidColorFill(reader.readColor(getSeriesModel().seriesColor)));
                pgs.setBorderThickness2(1.0F);
                pgs.setDelegate(new PieChartDataSource(reader, getSeriesModel()));

                // With legendMarkerSize "8" the marker is 8; with a missing or non-numeric value
                // the marker is 5.
                pgs.setLegendMarkerSize(NumberParser.parseIntOrDefault(getSeriesModel().legendMarkerSize, 5));

                sliceMap.put(pgs, reader);
                sliceLabels.add(pgs.getDelegate());

                // Each slice is passed to setSettings as soon as it is built.
                chartView3.setSettings(pgs);

            }

        // Only the exact string "True" enables tooltips; "true" or null leave them off.
        boolean showTooltip = "True".equals(getSeriesModel().showTooltipPopup);

        // The precision is read from the dataset as a whole rather than from a single row. It
        // becomes the int held by PieChartSliceListener.
        int precision =

                new PropertyReader(view.loadDataset()).readInt(getSeriesModel().displayTextPrecision);

        chartListener = new NChartEventListener(chartView3.getChartView(), showTooltip, new PieChartSliceListener(this, precision));
        chartView3.setChartData(chartListener);
    }

    public final void applyConfig() {
        ChartLayoutConfigurator configurator = new ChartLayoutConfigurator((ChartStyle) view.getStore(), chartView3, view.loadDataset());

        configurator.apply();

    }
}
