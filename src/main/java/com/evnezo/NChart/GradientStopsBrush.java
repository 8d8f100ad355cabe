/*
 * Brush holding a native gradient brush plus Java entries for its stops.
 */
package com.evnezo.NChart;

import com.evnezo.NFoundation.NArray;
import com.evnezo.widgets.NWBrush;
import com.evnezo.widgets.NWGradientBrush;
import com.evnezo.widgets.NWGradientStop;

public abstract class GradientStopsBrush extends BrushOwner {
  private GradientStopEntry[] stops;

  GradientStopsBrush() {
  }

  /**
   * Wraps an existing gradient brush and copies its stops in order into entries, each recording
   * its colour.
   */
  GradientStopsBrush(NWBrush nWBrush) {
    setBrush(nWBrush);
    NArray gradientStops = ((NWGradientBrush)nWBrush).gradientStops();
    // If the brush has no stop list, stops stays null rather than becoming an empty array.
    if (gradientStops != null) {
      stops = new GradientStopEntry[gradientStops.count()];
      int count = gradientStops.count();
      for (int i = 0; i < count; i++) {
        stops[i] = new GradientStopEntry((NWGradientStop)gradientStops.objectAtIndex(i));
      }
    }
  }

}
