/*
 * Line series wrapping a native line series, with thickness and an optional marker.
 */
package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DLineSeries;

public final class LineSeries extends SolidSeries {
  private SeriesMarker marker;

  public LineSeries() {
    series = Chart3DLineSeries.lineSeries();
    // The native series' no-data colour is copied once, at construction.
    noDataColor = Converters.toArgb(((Chart3DLineSeries)series).noDataColor());
  }

  public final void setLineThickness(float f) {
    ((Chart3DLineSeries)series).setLineThickness(f);
  }

  public final void setMarker(SeriesMarker seriesMarker) {
    // A null marker passes null to the native series, removing any marker shown there.
    this.marker = seriesMarker;
    ((Chart3DLineSeries)series).setMarker(this.marker == null ? null : this.marker.getNativeMarker());
  }

  public final SeriesMarker getMarker() {
    return this.marker;
  }

  private int noDataColor;
}
