/*
 * Event level that adds a native setter for the pick-color flag.
 */
package com.evnezo.NGraphics.GL;

public class NGLHiLevelEvent extends NGLInteractionEvent{
  public native void setShouldPickColor(boolean flag);
}
