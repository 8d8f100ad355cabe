package com.evnezo.widgets;

/**
 * Stand-in for the native NChart3D tooltip peer: a label that keeps its arrow orientation, renders
 * nothing.
 */
public class NWTooltip extends NWLabel {
  private int defaultArrowOrientation;

  public void setDefaultArrowOrientation(int orientation) {
    this.defaultArrowOrientation = orientation;
  }
}
