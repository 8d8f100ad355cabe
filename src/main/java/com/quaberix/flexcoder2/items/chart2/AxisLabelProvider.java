/*
 * Supplies axis labels to the chart. For the X axis it copies every string from the wrapped
 * Iterable, in order, into an array; every other axis gets null. prefix and suffix are fields that
 * ChartBuilder sets.
 */
package com.quaberix.flexcoder2.items.chart2;

import com.evnezo.NChart.ChartValueAxis;
import com.evnezo.NChart.ValueAxisSource;

import java.util.ArrayList;

public final class AxisLabelProvider implements ValueAxisSource {
    Iterable rows;
    String prefix;
    String suffix;

    public AxisLabelProvider(Iterable labelName, String prefix, String suffix) {
        this.rows = labelName;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public final String[] getLabels(ChartValueAxis axis) {
        String[] labels = null;
        switch (axis.getKind()) {
            case X:
                ArrayList col = new ArrayList();
                // The unchecked cast means a non-String element throws ClassCastException while
                // iterating.
                for (String str : (Iterable<String>) this.rows) {
                    col.add(str);
                }

                labels = new String[col.size()];
                col.toArray(labels);
            // The X case falls through to here and returns the filled array; other kinds return
            // the initial null.
            default:
                return labels;
        }
    }
}
