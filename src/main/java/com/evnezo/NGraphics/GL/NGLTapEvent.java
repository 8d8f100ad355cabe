/*
 * Tap gesture event built natively from a location, a phase and a touch count.
 */
package com.evnezo.NGraphics.GL;

import com.evnezo.NFoundation.NPoint;

public class NGLTapEvent extends NGLGestureEvent{
  public static native NGLTapEvent tapEvent(NPoint location, int phase, int touchCount);

}
