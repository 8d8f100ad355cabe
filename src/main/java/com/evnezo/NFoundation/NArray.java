/*
 * Read-only native array wrapper giving an element count and indexed NObject access.
 */
package com.evnezo.NFoundation;

public class NArray extends NObject{
  public native int count();
  public native NObject objectAtIndex(int index);
}
