package com.quaberix.flexcoder2.items.chart2;

import com.evnezo.NChart.ac;
import com.evnezo.NChart.af;
import com.quaberix.flexcoder2.data.Row;

/**
 * Builds the point for one row. The index is the row's position and starts at 0.
 */
public interface PointFactory {
    ac buildPoint(final Row row, af series, int index);
}
