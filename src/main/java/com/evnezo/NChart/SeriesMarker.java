/*
 * Java wrapper around a native marker, forwarding size, brush and shape to it.
 */
package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DMarker;

public final class SeriesMarker {
  private BrushOwner brush;
  private final Chart3DMarker chart3DMarker = new Chart3DMarker();

  final Chart3DMarker getNativeMarker() {
    return this.chart3DMarker;
  }

  public final void setSize(float f) {
    this.chart3DMarker.setSize(f);
  }

  public final void setBrush(BrushOwner brushOwner) {
    this.brush = brushOwner;
    // A null brush sends null to the native marker, clearing its brush.
    chart3DMarker.setBrush(this.brush == null ? null : this.brush.getBrush());
  }

  public final void setShape(MarkerShape markerShape) {
    // The shape goes native as its ordinal: None 0, Circle 1, Sphere 2, Model 3.
    chart3DMarker.setShape(markerShape.ordinal());
  }
}
