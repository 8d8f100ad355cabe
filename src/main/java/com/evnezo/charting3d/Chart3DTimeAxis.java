/*
 * Time axis extending NWTimeAxis, fed by a Chart3DTimeAxisDataSourceBridge.
 */
package com.evnezo.charting3d;

import com.evnezo.widgets.NWTimeAxis;

public class Chart3DTimeAxis extends NWTimeAxis{
  public native void setDataSource(Chart3DTimeAxisDataSourceBridge dataSource);
}
