/*
 * Placement positions; native code receives a constant's ordinal, so order matters.
 */
package com.evnezo.NChart;

public enum Alignment {
  TopLeft,
  TopCenter,
  TopRight,
  CenterLeft,
  CenterCenter,
  CenterRight,
  BottomLeft,
  BottomCenter,
  BottomRight,
  Left,
  Right,
  Bottom,
  Top;
}
