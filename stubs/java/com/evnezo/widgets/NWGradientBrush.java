package com.evnezo.widgets;

import com.evnezo.NFoundation.NArray;

/**
 * Stand-in for the native NChart3D gradient brush peer: holds no stops until given some, renders
 * nothing.
 */
public class NWGradientBrush extends NWBrush {
  private NArray gradientStops;

  public NArray gradientStops() {
    return gradientStops;
  }
}
