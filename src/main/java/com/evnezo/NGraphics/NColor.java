/*
 * Native RGBA color built from four ints or a white preset, with one int getter for each channel.
 */
package com.evnezo.NGraphics;

import com.evnezo.NFoundation.NObject;

public class NColor extends NObject{
  public static native NColor colorWithRGBA(int red, int green, int blue, int alpha);
  public static native NColor whiteColor();
  public native int r();
  public native int g();
  public native int b();
  public native int a();

}
