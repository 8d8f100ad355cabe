/*
 * Visual scene object type that nodes build on; it adds no members.
 */
package com.evnezo.NGraphics.GL;

public class NGLRenderable extends NGLVisualObject {

}
