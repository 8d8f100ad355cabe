/*
 * Native byte buffer wrapper that hands its contents to Java as a byte array.
 */
package com.evnezo.NFoundation;

public class NData extends NObject {
  public native byte[] jByteArray();
}
