/*
 * Base of the Cartesian and polar systems; it redeclares setVisible as native.
 */
package com.evnezo.charting3d;

public class Chart3DCoordSystem extends Chart3DObject{
  @Override
  public native void setVisible(boolean visible);
}
