/*
 * Base for chart parts that hold only a weak link to their chart controller.
 */
package com.evnezo.NChart;

import java.lang.ref.WeakReference;

public abstract class ChartChild {
  final void attach(ChartController chartController) {
    this.chartRef = new WeakReference(chartController);
  }

  /**
   * Returns null before attach has run or after the controller has been garbage collected.
   */
  public final ChartController getChart() {
    return this.chartRef == null ? null : (ChartController)this.chartRef.get();
  }

  public void onUpdate() {
  }

  private WeakReference chartRef;
}
