package com.quaberix.flexcoder2.items.chart2;

import android.util.Log;

import com.evnezo.NChart.ac;
import com.evnezo.NChart.af;
import com.evnezo.NChart.ag;
import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.data.Row;

/**
 * Builds one point per row of dataSet, in row order, using pointFactory.
 */
public class ChartSeries implements ag {
    private static final String logTag = ChartSeries.class.getSimpleName();
    private String seriesName = null;
    private boolean active = true;
    private PointFactory pointFactory;
    private DataSource dataSet;

    public ChartSeries(DataSource dataSet, PointFactory pointFactory){
        this.dataSet = dataSet;
        this.pointFactory = pointFactory;
    }

    /**
     * Returns null until setSeriesName is called, and also after deactivate(), even if a name was
     * set.
     */
    @Override
    public final String a() {
        return this.active?seriesName:null;
    }

    @Override
    public final ac[] a(af series) {
        // The array has exactly one slot per row. Slot i holds the point built from row i, with i
        // passed as its index.
        ac[] pointAnnotationArray = new ac[this.dataSet.buildResult().getRowCount()];
        for(int i = 0; i < this.dataSet.buildResult().getRowCount(); i++) {
            final Row row = this.dataSet.getRow(i);
            pointAnnotationArray[i] = this.pointFactory.buildPoint(row, series, i);
        }
        Log.d(logTag, "loading series:" + series.c());
        Log.d(logTag, "loading series point count:" + pointAnnotationArray.length);
        return pointAnnotationArray;
    }

    public final void deactivate() {
        this.active = false;
    }

    /**
     * Goes through a(), so a deactivated series reports null here too.
     */
    public final String getDisplayName() {
        return this.a();
    }

    /**
     * Unlike a(af), this accepts a null dataSet and reports 0.
     */
    public final int getPointCount() {
        return this.dataSet == null ? 0 : this.dataSet.buildResult().getRowCount();
    }

    public final void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
