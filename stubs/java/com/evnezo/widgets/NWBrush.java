package com.evnezo.widgets;

import com.evnezo.NFoundation.NObject;

/**
 * Stand-in for the native NChart3D brush peer (libnchart3d is absent): keeps the opacity it is
 * given, renders nothing.
 */
public class NWBrush extends NObject {
  private float opacity = 1;

  public NWBrush() {
    super((byte) 0);
  }

  public void setOpacity(float opacity) {
    this.opacity = opacity;
  }
}
