package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DColumnSeries;

public final class ColumnSeries extends ExtendedStyledSeries {
  public ColumnSeries() {
    // Each instance creates and owns its own native column series.
    nativeSeries = Chart3DColumnSeries.columnSeries();
  }
}
