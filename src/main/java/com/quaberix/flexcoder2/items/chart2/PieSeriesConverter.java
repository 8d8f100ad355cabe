/*
 * Turns a GridItem carrying a LineSeriesStyle into a LineSeries with circular markers in the
 * series colour. BarChartSeriesFactory uses it for BarChartView series, and the legend marker size
 * comes from the chart's style.
 */
package com.quaberix.flexcoder2.items.chart2;

import com.b.a.chartstyle.DefaultAxisStyle;
import com.b.a.chartstyle.LineSeriesStyle;
import com.b.a.chartstyle.PointLabelStyle;
import com.evnezo.NChart.LineSeries;
import com.evnezo.NChart.MarkerShape;
import com.evnezo.NChart.SeriesMarker;
import com.evnezo.NChart.SolidColorFill;
import com.quaberix.flexcoder2.items.chart.BarChartView;
import com.quaberix.flexcoder2.items.chart.ChartFactory;
import com.quaberix.flexcoder2.items.chart.NumberParser;
import com.quaberix.flexcoder2.items.grid.GridItem;

public final class PieSeriesConverter extends CartesianSeriesConverter {
	private BarChartView chart;

	public PieSeriesConverter(GridItem item, BarChartView chart) {
		super(item);
		this.chart = chart;
	}

	final com.evnezo.NChart.ChartSeries buildSeries() {
		// The colour template is resolved against row 0 of the item's dataset and then parsed.
		int colorValue = ColorValue.parseColor(NumberParser.localize(((LineSeriesStyle) item.getStore()).lineColor, item.loadDataset()));

        LineSeries series = new LineSeries();
        series.setFill(new SolidColorFill(colorValue));
        // Thickness is parsed without template resolution and defaults to 1. The marker size is
        // thickness plus 5: "2" gives a line of 2 and a marker of 7, and a missing value gives 1
        // and 6.
        int seriesSize = NumberParser.parseIntOrDefault(((LineSeriesStyle)item.getStore()).thickness, 1);
        series.setLineThickness(seriesSize);

        series.setMarker(new SeriesMarker());
        series.getMarker().setShape(MarkerShape.Circle);
        series.getMarker().setSize(seriesSize+5);
        series.getMarker().setBrush(new SolidColorFill(colorValue));
        return series;
	}

	protected final String getLabelText() {
		return ((LineSeriesStyle) item.getStore()).legendText;
	}

	public final PointFactory createLabelConverter() {
		return new ChartFactory(((LineSeriesStyle) item.getStore()).seriesData, (PointLabelStyle)item.getStore());
	}

    @Override
    protected final float getSeriesSize() {
        // Uses the chart view's DefaultAxisStyle and dataset rather than the item's; unparsable
        // text gives 0.
        return NumberParser.parseIntOrDefault(NumberParser.localize(((DefaultAxisStyle) chart.getStore()).legendMarkerSize, chart.loadDataset()), 0);
    }
}
