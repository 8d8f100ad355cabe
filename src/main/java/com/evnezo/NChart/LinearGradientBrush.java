/*
 * Linear gradient brush: one constructor builds a new native brush, the other wraps an existing
 * one.
 */
package com.evnezo.NChart;

import com.evnezo.widgets.NWBrush;
import com.evnezo.widgets.NWLinearGradientBrush;

public final class LinearGradientBrush extends GradientStopsBrush {
  private LinearGradientBrush() {
    setBrush(NWLinearGradientBrush.linearGradientBrush());
  }

  LinearGradientBrush(NWBrush nWBrush) {
    // Reads the existing brush's stops through the parent constructor.
    super(nWBrush);
  }
}
