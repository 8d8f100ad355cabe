/*
 * Series with a fill brush, a border brush and a border thickness; it is the base of the column,
 * line and pie series.
 */
package com.evnezo.charting3d;

import com.evnezo.widgets.NWBrush;

public class Chart3DSolidSeries extends Chart3DSeries{
  public native void setBrush(NWBrush brush);
  public native void setBorderBrush(NWBrush brush);
  public native void setBorderThickness(float thickness);
}
