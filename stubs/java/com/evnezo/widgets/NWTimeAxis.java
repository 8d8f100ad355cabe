package com.evnezo.widgets;

import com.evnezo.NFoundation.NObject;
import com.evnezo.NGraphics.NColor;
import com.evnezo.NGraphics.NFont;

/**
 * Stand-in for the native NChart3D time axis peer: keeps its play mode and visibility, renders
 * nothing.
 */
public class NWTimeAxis extends NObject {
  private boolean playTimelineStepByStep;
  private NFont font;
  private NColor labelsColor;
  private NColor tickColor;
  private boolean visible = true;

  public NWTimeAxis() {
    super((byte) 0);
  }

  public void setPlayTimelineStepByStep(boolean stepByStep) {
    this.playTimelineStepByStep = stepByStep;
  }

  public NFont font() {
    return font;
  }

  public NColor labelsColor() {
    return labelsColor;
  }

  public NColor tickColor() {
    return tickColor;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
