/*
 * Column series backed by a native column series from its factory.
 */
package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DColumnSeries;

public final class ColumnSeries extends SolidSeries {
  public ColumnSeries() {
    series = Chart3DColumnSeries.columnSeries();
  }
}
