/*
 * Zoom gesture event built natively from a location, a phase, a touch count, and scale, horizontal
 * and vertical changes.
 */
package com.evnezo.NGraphics.GL;

import com.evnezo.NFoundation.NPoint;

public class NGLDirectionalZoomEvent extends NGLZoomEvent{
  public static native NGLDirectionalZoomEvent directionalZoomEvent(NPoint location, int phase, int touchCount, float scaleChange, float horizontalChange, float verticalChange);
}
