/*
 * Native touch created with a location and a phase, both settable later, and passed to
 * NGLMultiTouchEvent.multiTouchEvent.
 */
package com.evnezo.NGraphics.GL;

import com.evnezo.NFoundation.NObject;
import com.evnezo.NFoundation.NPoint;

public class NGLTouch extends NObject{
  public static native NGLTouch touch(NPoint location, int phase);
  public native void setLocation(NPoint location);
  public native void setPhase(int phase);
}
