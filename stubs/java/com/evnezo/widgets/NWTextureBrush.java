package com.evnezo.widgets;

import com.evnezo.NGraphics.NBitmap;
import com.evnezo.NGraphics.NColor;

/**
 * Stand-in for the native NChart3D texture brush peer: holds no bitmap until given one, renders
 * nothing.
 */
public class NWTextureBrush extends NWBrush {
  private NBitmap bitmap;
  private NColor backgroundColor;

  public static NWTextureBrush textureBrush() {
    return new NWTextureBrush();
  }

  public NBitmap bitmap() {
    return bitmap;
  }

  public NColor backgroundColor() {
    return backgroundColor;
  }
}
