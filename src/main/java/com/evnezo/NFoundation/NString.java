/*
 * Converts in both directions between a Java String and a native string wrapper.
 */
package com.evnezo.NFoundation;

public class NString extends NObject{
  public static native NString stringWithJString(String str);
  
  public native String jString();
}
