/*
 * Builds one chart point per data row; ChartSeries.getPoints calls it with each row and its
 * zero-based index.
 */
package com.quaberix.flexcoder2.items.chart2;

import com.evnezo.NChart.PointAnnotation;
import com.quaberix.flexcoder2.data.Row;

public interface PointFactory {
    PointAnnotation buildPoint(final Row row, com.evnezo.NChart.ChartSeries series, int index);
}
