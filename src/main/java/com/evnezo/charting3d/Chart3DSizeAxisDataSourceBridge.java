package com.evnezo.charting3d;

import com.evnezo.NFoundation.NObject;

/**
 * Hands a caller's Java object to native code as a size-axis data source for
 * Chart3DSizeAxis.setDataSource; this constructor passes a null target.
 */
public class Chart3DSizeAxisDataSourceBridge extends NObject {
  public Chart3DSizeAxisDataSourceBridge(Object javaObject) {
    super((byte) 0);
    initWithJavaObjectAndTarget(javaObject, null);
  }
  private native void initWithJavaObjectAndTarget(Object javaObject, Object target);
}
