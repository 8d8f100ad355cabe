/*
 * Pie series backed by a native pie series from its factory.
 */
package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DPieSeries;

public final class PieSeries extends SolidSeries {
  public PieSeries() {
    series = Chart3DPieSeries.pieSeries();
  }
}
