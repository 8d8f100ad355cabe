/*
 * Hands a caller's Java object to native code as a series data source for
 * Chart3DSeries.setDataSource; this constructor passes a null target.
 */
package com.evnezo.charting3d;

import com.evnezo.NFoundation.NObject;

public class Chart3DSeriesDataSourceBridge extends NObject{

  private native void initWithJavaObjectAndTarget(Object javaObject, Object target);
  public Chart3DSeriesDataSourceBridge(Object javaObject) {
    super((byte) 0);
    initWithJavaObjectAndTarget(javaObject, null);
  }
}
