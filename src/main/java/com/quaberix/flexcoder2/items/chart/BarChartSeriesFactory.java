/*
 * Chart controller for a BarChartView: it returns the view's series list and wraps each GridItem
 * in a PieSeriesConverter bound to that view.
 */
package com.quaberix.flexcoder2.items.chart;

import com.quaberix.flexcoder2.items.chart2.CartesianSeriesConverter;
import com.quaberix.flexcoder2.items.chart2.PieSeriesConverter;
import com.quaberix.flexcoder2.items.grid.GridItem;

import java.util.List;

public final class BarChartSeriesFactory extends SeriesChartController {
    private BarChartView barChart;

    public BarChartSeriesFactory(BarChartView barChart) {
        super(barChart);
        this.barChart = barChart;
    }

    @Override
    final CartesianSeriesConverter createSeriesItem(GridItem item) {
        return new PieSeriesConverter(item, barChart);
    }

    @Override
    final List getSeriesModels() {
        return barChart.series;
    }
}
