/*
 * Layer type that inherits everything from NGLContainer, including its constructor.
 */
package com.evnezo.NGraphics.GL;

public class NGLLayer extends NGLContainer {
}
