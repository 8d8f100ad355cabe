/*
 * Container node whose constructor reaches NGLObject's handle-skipping constructor through the
 * NGLNode chain.
 */
package com.evnezo.NGraphics.GL;

public class NGLContainer extends NGLNode{
  public NGLContainer() {
    super(null);
  }
}
