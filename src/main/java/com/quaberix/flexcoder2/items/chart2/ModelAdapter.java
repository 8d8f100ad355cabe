/*
 * Implements ChartDelegate with only a constructor, which keeps the given DataModel in a
 * package-visible field.
 */
package com.quaberix.flexcoder2.items.chart2;

import com.evnezo.NChart.ChartDelegate;

public final class ModelAdapter implements ChartDelegate {
    DataModel model;

    public ModelAdapter(DataModel dataModel){
        this.model = dataModel;
    }
}
