/*
 * Base native series with index, data-source bridge, legend marker size and a loop-closure query.
 */
package com.evnezo.charting3d;

public class Chart3DSeries extends Chart3DObject{
  public native void setIndex(int value);
  public native void setDataSource(Chart3DSeriesDataSourceBridge dataSource);
  public native void setLegendMarkerSize(float size);
  public native boolean shouldCloseLoopBySmoothing();
}
