/*
 * Native point state built by two factories, each taking an int and a double value.
 */
package com.evnezo.charting3d;

import com.evnezo.NFoundation.NObject;

public class Chart3DPointState extends NObject{
  public static native Chart3DPointState pointStateWithCircleAndValue(int s, double value);
  public static native Chart3DPointState pointStateAlignedToX(int w, double value);
}
