/*
 * Line series with thickness, marker and no-data color; its Java constructor runs the superclass
 * chain and then calls native ctor0.
 */
package com.evnezo.charting3d;

import com.evnezo.NGraphics.NColor;

public class Chart3DLineSeries extends Chart3DSolidSeries{
  public Chart3DLineSeries() {
    super();
    // ctor0 must come after super(), since Java runs the superclass constructor first and
    // NObject(byte) leaves the handle to the subclass.
    ctor0();
  }
  private native void ctor0();
  public static native Chart3DLineSeries lineSeries();
  public native void setLineThickness(float thickness);
  public native void setMarker(Chart3DMarker marker);

  public native NColor noDataColor();
}
