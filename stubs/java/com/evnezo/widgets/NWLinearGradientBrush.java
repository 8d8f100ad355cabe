package com.evnezo.widgets;

/**
 * Stand-in for the native NChart3D linear gradient brush peer: renders nothing.
 */
public class NWLinearGradientBrush extends NWGradientBrush {
  public static NWLinearGradientBrush linearGradientBrush() {
    return new NWLinearGradientBrush();
  }
}
