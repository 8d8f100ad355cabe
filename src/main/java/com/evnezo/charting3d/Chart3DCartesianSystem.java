/*
 * Native-backed Cartesian coordinate system, reached through Chart3D.cartesianSystem. It exposes
 * border styling and an int axes type. It also gives access to six value axes, twelve axis grids
 * and three axis planes as further native wrappers.
 */
package com.evnezo.charting3d;

import com.evnezo.NGraphics.NColor;

public class Chart3DCartesianSystem extends Chart3DCoordSystem{
  public native NColor borderColor();
  public native void setBorderColor(NColor color);
  public native void setBorderThickness(float borderThickness);
  public native void setAxesType(int axesType);
  public native Chart3DValueAxis sxAxis();
  public native Chart3DValueAxis syAxis();
  public native Chart3DValueAxis szAxis();
  public native Chart3DValueAxis xAxis();
  public native Chart3DValueAxis yAxis();
  public native Chart3DValueAxis zAxis();
  /**
   * Each grid accessor names an axis followed by a direction, and each of the six axes is paired
   * with its two other letters.
   */
  public native Chart3DAxisGrid sxAlongY();
  public native Chart3DAxisGrid sxAlongZ();
  public native Chart3DAxisGrid syAlongX();
  public native Chart3DAxisGrid syAlongZ();
  public native Chart3DAxisGrid szAlongX();
  public native Chart3DAxisGrid szAlongY();
  public native Chart3DAxisGrid xAlongY();
  public native Chart3DAxisGrid xAlongZ();
  public native Chart3DAxisGrid yAlongX();
  public native Chart3DAxisGrid yAlongZ();
  public native Chart3DAxisGrid zAlongX();
  public native Chart3DAxisGrid zAlongY();

  public native Chart3DAxesPlane xyPlane();
  public native Chart3DAxesPlane xzPlane();
  public native Chart3DAxesPlane yzPlane();  
  
}
