/*
 * Native number wrapper created from a Java double through its factory.
 */
package com.evnezo.NFoundation;

public class NNumber extends NObject {
  public static native NNumber numberWithDouble(double value);
}
