/*
 * Pairs a native gradient stop with its colour stored as an ARGB int.
 */
package com.evnezo.NChart;

import com.evnezo.NGraphics.NColor;
import com.evnezo.widgets.NWGradientStop;

public final class GradientStopEntry {
  private final NWGradientStop stop;
  int colorIndex;

  GradientStopEntry() {
    stop = NWGradientStop.gradientStop(NColor.whiteColor(), 0.0d);
    // -1 is 0xFFFFFFFF, opaque white as an ARGB int, matching the white stop above.
    colorIndex = -1;
  }

  GradientStopEntry(NWGradientStop nWGradientStop) {
    stop = nWGradientStop;
    colorIndex = Converters.toArgb(stop.color());
  }
}
