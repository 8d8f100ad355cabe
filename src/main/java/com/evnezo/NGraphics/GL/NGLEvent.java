/*
 * Root of the GL event types that Chart3D.dispatchEvent accepts.
 */
package com.evnezo.NGraphics.GL;

import com.evnezo.NFoundation.NObject;

public class NGLEvent extends NObject{
}
