package com.quaberix.flexcoder2.items.chart2;

import com.evnezo.NChart.n;

/**
 * Holds the given model but adds no behaviour of its own.
 */
public final class ModelAdapter implements n {
    DataModel model;

    public ModelAdapter(DataModel dataModel){
        this.model = dataModel;
    }
}
