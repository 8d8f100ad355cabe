/*
 * Event built natively from one NGLTouch and an int phase.
 */
package com.evnezo.NGraphics.GL;

public class NGLMultiTouchEvent extends NGLEvent{

  public static native NGLMultiTouchEvent multiTouchEvent(NGLTouch touch, int phase);

}
