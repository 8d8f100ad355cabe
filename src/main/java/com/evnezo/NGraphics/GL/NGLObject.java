/*
 * Base of the GL-side objects; every subclass constructor chains through here to NObject's
 * handle-skipping overload.
 */
package com.evnezo.NGraphics.GL;

import com.evnezo.NFoundation.NObject;

public class NGLObject extends NObject{
  public NGLObject() {
    super((byte) 0);
  }
}
