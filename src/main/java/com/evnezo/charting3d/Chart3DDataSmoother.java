/*
 * Native smoother that is given a frame and returns an extended point array for a point array, a
 * closed flag and a quality.
 */
package com.evnezo.charting3d;

import com.evnezo.NFoundation.NMutableArray;
import com.evnezo.NFoundation.NObject;
import com.evnezo.NFoundation.NRect;

public class Chart3DDataSmoother extends NObject{
  public native void setFrameDroid(NRect frame);
  public native NMutableArray extendedPointsForPoints(NMutableArray points, boolean isClosed, int quality);
}
