/*
 * Renderable node whose constructor takes an NPlaceholder and delegates to NGLRenderable's
 * no-argument constructor.
 */
package com.evnezo.NGraphics.GL;

import com.evnezo.NFoundation.NPlaceholder;

public class NGLNode extends NGLRenderable{
  
  public NGLNode(NPlaceholder placeholder){
    super();
  }
  
}
