/*
 * Android-side facade that sets up the native render manager with the display scale, takes screen
 * dimensions through setScreenDim, and returns the NGLRenderManager from renderManager.
 */
package com.evnezo.NGraphics.GL;

import com.evnezo.NFoundation.NObject;

public class NGLRenderManagerDroidFacade extends NObject{
  public NGLRenderManagerDroidFacade(float displayScale) {
    super((byte) 0);
    // The orientation is fixed at 1 here; setScreenDim takes its own orientation.
    ctor0(1, displayScale);
  }
  public native void setScreenDim(int orientation, int screenWidth, int screenHeight, int statusBarHeight);
  public native NGLRenderManager renderManager();
  
  private native void ctor0(int orientation, float displayScale);
}
