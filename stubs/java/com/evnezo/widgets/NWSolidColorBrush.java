package com.evnezo.widgets;

import com.evnezo.NGraphics.NColor;

/**
 * Stand-in for the native NChart3D solid colour brush peer: keeps its colour, renders nothing.
 */
public class NWSolidColorBrush extends NWBrush {
  private NColor color;

  public static NWSolidColorBrush solidColorBrush() {
    return new NWSolidColorBrush();
  }

  public static NWSolidColorBrush solidColorBrush(NColor color) {
    NWSolidColorBrush brush = new NWSolidColorBrush();
    brush.color = color;
    return brush;
  }

  public NColor color() {
    return color;
  }

  public void setColor(NColor color) {
    this.color = color;
  }
}
