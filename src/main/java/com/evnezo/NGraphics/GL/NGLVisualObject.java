/*
 * Scene object subtype between NGLSceneObject and NGLRenderable; it adds nothing.
 */
package com.evnezo.NGraphics.GL;

public class NGLVisualObject extends NGLSceneObject{
}
