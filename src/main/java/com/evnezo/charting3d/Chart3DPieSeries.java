/*
 * Solid pie series created by the native pieSeries factory; its settings type is
 * Chart3DPieSeriesSettings.
 */
package com.evnezo.charting3d;

public class Chart3DPieSeries extends Chart3DSolidSeries{
  public static native Chart3DPieSeries pieSeries();

}
