/*
 * Native data point built from a single Chart3DPointState, with a tooltip and a label that are
 * both typed Chart3DTooltip.
 */
package com.evnezo.charting3d;

import com.evnezo.NFoundation.NObject;

public class Chart3DPoint extends NObject{
  public static native Chart3DPoint pointWithSingleState(
    Chart3DPointState pointState);
  public native void setTooltip(Chart3DTooltip tooltip);
  public native void setLabel(Chart3DTooltip tooltip);
}
