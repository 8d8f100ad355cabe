/*
 * Rectangle with its origin fixed at 0,0 and a caller-given width and height, passed to
 * Chart3D.setFrame and Chart3DDataSmoother.setFrameDroid.
 */
package com.evnezo.NFoundation;

public final class NRect {
  
  private float x = 0;
  private float y = 0;
  private float width;
  private float height;
  
  public NRect(float width, float height) {
    this.width = width;
    this.height = height;
  }
}
