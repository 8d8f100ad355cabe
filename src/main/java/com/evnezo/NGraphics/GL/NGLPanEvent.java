/*
 * Pan gesture event built natively from a location, a phase, a touch count, a translation and a
 * velocity.
 */
package com.evnezo.NGraphics.GL;

import com.evnezo.NFoundation.NPoint;

public class NGLPanEvent extends NGLGestureEvent{
  public static native NGLPanEvent panEvent(NPoint location, int phase, int touchCount, NPoint translation, NPoint velocity);
}
