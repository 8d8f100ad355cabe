/*
 * Common base of the tap, pan and zoom gesture events.
 */
package com.evnezo.NGraphics.GL;

public class NGLGestureEvent extends NGLHiLevelEvent{

}
