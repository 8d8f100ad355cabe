/*
 * Intermediate event type between NGLEvent and the higher-level events.
 */
package com.evnezo.NGraphics.GL;

public class NGLInteractionEvent extends NGLEvent{
}
