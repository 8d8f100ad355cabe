/*
 * Base series settings whose constructor selects NObject's handle-skipping overload.
 */
package com.evnezo.charting3d;

import com.evnezo.NFoundation.NObject;

public class Chart3DSettings extends NObject{
  public Chart3DSettings() {
    super((byte) 0);
  }
}
