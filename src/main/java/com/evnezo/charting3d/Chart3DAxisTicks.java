/*
 * Native tick-mark style returned by Chart3DValueAxis.majorTicks and minorTicks, with setters for
 * color, length, thickness and int type.
 */
package com.evnezo.charting3d;

import com.evnezo.NGraphics.NColor;

public class Chart3DAxisTicks extends Chart3DObject{

  public native NColor color();
  public native void setColor(NColor color);
  public native void setLength(float ticksLength);
  public native void setThickness(float ticksThickness);
  public native void setType(int ticksType);
}
