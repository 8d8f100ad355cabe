/*
 * Polar coordinate system exposing azimuth and radius value axes and one grid.
 */
package com.evnezo.charting3d;

public class Chart3DPolarSystem extends Chart3DCoordSystem{

  public native Chart3DValueAxis azimuthAxis();
  public native Chart3DValueAxis radiusAxis();
  
  public native Chart3DAxisGrid grid();
}
