/*
 * Native render manager with a main-thread tick, a per-frame render call that returns a boolean, a
 * render request, and a callback hook.
 */
package com.evnezo.NGraphics.GL;

import com.evnezo.NFoundation.NObject;

public class NGLRenderManager extends NObject{

  public native void performMainThreadTick();
  public native boolean renderFrame();
  public native void setNeedsRender();

  public native void requestRenderCB(Object o, String dr, boolean repeats);

}
