package com.evnezo.widgets;

import com.evnezo.NFoundation.NObject;
import com.evnezo.NGraphics.NColor;

/**
 * Stand-in for the native NChart3D gradient stop peer: keeps its colour and position.
 */
public class NWGradientStop extends NObject {
  private NColor color;
  private double position;

  public NWGradientStop() {
    super((byte) 0);
  }

  public static NWGradientStop gradientStop(NColor color, double position) {
    NWGradientStop stop = new NWGradientStop();
    stop.color = color;
    stop.position = position;
    return stop;
  }

  public NColor color() {
    return color;
  }
}
