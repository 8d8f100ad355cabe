/*
 * Chart-level GL object with native visibility control and a getter for its Chart3D.
 */
package com.evnezo.charting3d;

import com.evnezo.NGraphics.GL.NGLObject;

public class Chart3DObject extends NGLObject{
  public native void setVisible(boolean visible);

  public native Chart3D chart();
}
