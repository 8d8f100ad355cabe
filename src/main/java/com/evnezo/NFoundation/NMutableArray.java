/*
 * Growable native array that adds factory creation, appending and clearing to NArray.
 */
package com.evnezo.NFoundation;

public class NMutableArray extends NArray{
  public static native NMutableArray mutableArray();
  public native void addObject(NObject object);
  public native void removeAllObjects();
}
