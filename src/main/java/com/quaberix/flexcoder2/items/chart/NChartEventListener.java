/*
 * ChartDelegate holding the chart view, a tooltip flag and a DataModel. PieChartController builds
 * it with a PieChartSliceListener and passes it to the chart through setChartData.
 */
package com.quaberix.flexcoder2.items.chart;

import com.evnezo.NChart.NChartView;
import com.evnezo.NChart.ChartDelegate;
import com.quaberix.flexcoder2.items.chart2.DataModel;

public class NChartEventListener implements ChartDelegate {
    private static final String TAG = NChartEventListener.class.getSimpleName();

    private NChartView chartView;
    private boolean showTooltip;
    /**
     * Starts false; nothing in this class changes it.
     */
    private boolean listening = false;
    private DataModel dataModel;


    public NChartEventListener(NChartView view, boolean showTooltip, DataModel listener) {
        this.chartView = view;
        this.showTooltip = showTooltip;
        this.dataModel = listener;

    }
}
