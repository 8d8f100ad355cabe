/*
 * Abstract holder of a native data smoother used by package code.
 */
package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DDataSmoother;

public abstract class SeriesSmoothing {
  Chart3DDataSmoother smoother;
}
