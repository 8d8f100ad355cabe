/*
 * Native grid style with color and thickness, returned by the coordinate-system grid accessors.
 */
package com.evnezo.charting3d;

import com.evnezo.NGraphics.NColor;

public class Chart3DAxisGrid extends Chart3DObject{
  public native NColor color();
  public native void setColor(NColor color);
  public native void setThickness(float gridThickness);
}
