/*
 * Supplies one chart series to NChart: its name while it is active, and its points built from the
 * rows of a DataSource. getPoints asks the PointFactory for one annotation per row, passing the
 * row, the chart series and the row's index. deactivate hides the name from then on.
 */
package com.quaberix.flexcoder2.items.chart2;

import android.util.Log;

import com.evnezo.NChart.PointAnnotation;
import com.evnezo.NChart.SeriesDelegate;
import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.data.Row;

public class ChartSeries implements SeriesDelegate {
    private static final String logTag = ChartSeries.class.getSimpleName();
    /**
     * Null until setSeriesName is called, so a fresh series reports a null name.
     */
    private String seriesName = null;
    private boolean active = true;
    private PointFactory pointFactory;
    private DataSource dataSet;

    public ChartSeries(DataSource dataSet, PointFactory pointFactory){
        this.dataSet = dataSet;
        this.pointFactory = pointFactory;
    }

    @Override
    public final String getName() {
        // Once deactivate has run, null is returned whatever name is stored.
        return this.active?seriesName:null;
    }

    @Override
    public final PointAnnotation[] getPoints(com.evnezo.NChart.ChartSeries series) {
        // The array length is the row count when the method starts; a DataSource with 3 rows gives
        // indices 0, 1 and 2.
        PointAnnotation[] pointAnnotationArray = new PointAnnotation[this.dataSet.buildResult().getRowCount()];
        for(int i = 0; i < this.dataSet.buildResult().getRowCount(); i++) {
            final Row row = this.dataSet.getRow(i);
            pointAnnotationArray[i] = this.pointFactory.buildPoint(row, series, i);
        }
        Log.d(logTag, "loading series:" + series.getName());
        Log.d(logTag, "loading series point count:" + pointAnnotationArray.length);
        return pointAnnotationArray;
    }

    public final void deactivate() {
        // No method in this class sets active back to true.
        this.active = false;
    }

    /**
     * Goes through getName(), so a deactivated series reports null here too.
     */
    public final String getDisplayName() {
        return this.getName();
    }

    /**
     * Unlike getPoints, this accepts a null dataSet and reports 0.
     */
    public final int getPointCount() {
        return this.dataSet == null ? 0 : this.dataSet.buildResult().getRowCount();
    }

    public final void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
