/*
 * Native-backed value axis returned by the Cartesian and polar system accessors. It carries
 * caption, font, colors, tick sets and a zero-display flag. A Java data source is attached through
 * a Chart3DValueAxisDataSourceBridge.
 */
package com.evnezo.charting3d;

import com.evnezo.NGraphics.NColor;
import com.evnezo.NGraphics.NFont;
import com.evnezo.widgets.NWLabel;

public class Chart3DValueAxis extends Chart3DAxis{
  public native void setDataSource(Chart3DValueAxisDataSourceBridge dataSource);
  public native NWLabel caption();
  public native NColor color();
  public native NFont font();
  public native NColor textColor();

  public native boolean hasDates();
  public native int kind();
  public native void setAlwaysShowZero(boolean alwaysShowZero);

  public native Chart3DAxisTicks majorTicks();
  public native Chart3DAxisTicks minorTicks();

  public native void setFont(NFont font);
  public native void setLabelsVisible(boolean areLabelsVisible);
  public native void setTextColor(NColor color);
  /**
   * Uses the same (Object, String, boolean) shape as Chart3D's methods ending in CB.
   */
  public native void tickTappedCB(Object o, String dr, boolean b);
  
}
