/*
 * Immutable float x/y pair used as the location, translation and velocity argument for native
 * touch and gesture event factories.
 */
package com.evnezo.NFoundation;

public final class NPoint {
  private float x, y;
  
  public NPoint(float x, float y) {
    this.x = x;
    this.y = y; 
  }

  public final float getX(){
    return x;
  }
  public final float getY(){
    return y;
  }  
  
}
