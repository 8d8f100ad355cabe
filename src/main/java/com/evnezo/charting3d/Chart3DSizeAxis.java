/*
 * Axis whose data comes through a Chart3DSizeAxisDataSourceBridge.
 */
package com.evnezo.charting3d;

public class Chart3DSizeAxis extends Chart3DAxis {
  public native void setDataSource(Chart3DSizeAxisDataSourceBridge dataSource);
}
