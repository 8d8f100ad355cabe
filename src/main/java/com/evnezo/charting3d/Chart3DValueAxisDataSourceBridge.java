/*
 * Hands a caller's Java object to native code as a value-axis data source for
 * Chart3DValueAxis.setDataSource; this constructor passes a null target.
 */
package com.evnezo.charting3d;

import com.evnezo.NFoundation.NObject;

public class Chart3DValueAxisDataSourceBridge extends NObject {
  public Chart3DValueAxisDataSourceBridge(Object javaObject) {
    super((byte) 0);
    initWithJavaObjectAndTarget(javaObject, null);
  }

  private native void initWithJavaObjectAndTarget(Object javaObject, Object target);
}
