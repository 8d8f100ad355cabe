/*
 * Scene object that adds native visibility toggling to NGLObject.
 */
package com.evnezo.NGraphics.GL;

public class NGLSceneObject extends NGLObject{
  public NGLSceneObject() { super(); };
  public native void setVisible(boolean visible);
}
