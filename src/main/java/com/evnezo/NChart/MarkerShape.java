/*
 * Marker shape; its ordinal is passed natively, so order matters.
 */
package com.evnezo.NChart;

public enum MarkerShape {
  None,
  Circle,
  Sphere,
  Model;
}
