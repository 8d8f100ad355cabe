/*
 * Native marker with brush, shape and size, set on line series; its constructor skips the default
 * handle setup and calls native ctor0.
 */
package com.evnezo.charting3d;

import com.evnezo.NFoundation.NObject;
import com.evnezo.widgets.NWBrush;

public class Chart3DMarker extends NObject{

  public Chart3DMarker() {
    super((byte) 0);
    ctor0();
  }
  private native void ctor0();
  
  public native void setBrush(NWBrush brush);
  public native void setShape(int shape);
  public native void setSize(double size);
}
