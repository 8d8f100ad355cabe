/*
 * Native null-object wrapper obtained through the theNull factory.
 */
package com.evnezo.NFoundation;

public class NNull extends NObject{
  public static native NNull theNull();
}
