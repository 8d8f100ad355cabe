/*
 * Native axis plane, returned by xyPlane, xzPlane or yzPlane, that exposes its color.
 */
package com.evnezo.charting3d;

import com.evnezo.NGraphics.NColor;

public class Chart3DAxesPlane extends Chart3DObject{
  public native NColor color();
}
