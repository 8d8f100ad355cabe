/*
 * Zoom gesture base that NGLDirectionalZoomEvent extends; it has no members of its own.
 */
package com.evnezo.NGraphics.GL;

public class NGLZoomEvent extends NGLGestureEvent{
}
