/*
 * Solid column series obtained natively from its columnSeries factory.
 */
package com.evnezo.charting3d;

public class Chart3DColumnSeries extends Chart3DSolidSeries{
  public static native Chart3DColumnSeries columnSeries();
}
