/*
 * DataModel passed to the pie chart's event listener. It keeps its PieChartController and an int,
 * which the controller supplies as the display precision.
 */
package com.quaberix.flexcoder2.items.chart;

import com.quaberix.flexcoder2.items.chart2.DataModel;

final class PieChartSliceListener implements DataModel {
    private int index;
    final PieChartController controller;

    public PieChartSliceListener(PieChartController controller, int index) {
        this.controller = controller;
        this.index = index;
    }
}
