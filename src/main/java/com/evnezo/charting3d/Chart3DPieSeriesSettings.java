/*
 * Pie settings holding a hole ratio, made by the constructor or the factory, and passed to
 * Chart3D.addSeriesSettings as a Chart3DSettings.
 */
package com.evnezo.charting3d;

public class Chart3DPieSeriesSettings extends Chart3DSettings{
  
  public Chart3DPieSeriesSettings() {
    super();
    ctor0();
  }
  private native void ctor0();

   public static native Chart3DPieSeriesSettings pieSeriesSettings();

  public native void setHoleRatio(float holeRatio);
}
