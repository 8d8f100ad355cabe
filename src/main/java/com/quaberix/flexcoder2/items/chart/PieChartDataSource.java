/*
 * SeriesDelegate for one pie slice. It reads the legend name and one data point from a single row
 * through a PropertyReader, guided by the series style.
 */
package com.quaberix.flexcoder2.items.chart;

import com.b.a.chartstyle.PointLabelStyle;
import com.b.a.chartstyle.SeriesStyle;
import com.evnezo.NChart.ChartSeries;
import com.evnezo.NChart.PointAnnotation;
import com.evnezo.NChart.PointState;
import com.evnezo.NChart.SeriesDelegate;

import java.util.ArrayList;
import java.util.List;

public final class PieChartDataSource implements SeriesDelegate {
	private PropertyReader reader;
	private SeriesStyle style;

	public PieChartDataSource(PropertyReader reader, SeriesStyle style) {
		this.reader = reader;
		this.style = style;

	}

	@Override public final String getName() {
		// Returning null when the legend is disabled gives the slice no legend name.
		if (!reader.readBoolean(style.enableLegend))
			return null;
		String i = reader.readString(style.legendText);
		return i;
	}

	/**
	 * Builds one circle point whose value is read from the row via seriesData, then applies the
	 * style's point-label settings through ChartConfigurator. The returned array always holds
	 * exactly one element.
	 */
	@Override public final PointAnnotation[] getPoints(ChartSeries assignTo) {
		List points = new ArrayList();

		PointState state = PointState.ofCircle(reader.readDouble(style.seriesData));

		PointAnnotation point = new PointAnnotation(state, assignTo);

		// The local variable shadows the field but refers to the same reader.
		PropertyReader reader = this.reader;
		// A fresh PointLabelStyle receives only the point-label fields copied from the series
		// style.
		PointLabelStyle data = new PointLabelStyle();
		data.pointLabelBackgroundColor = style.pointLabelBackgroundColor;
		data.pointLabelFont = style.pointLabelFont;
		data.pointLabelFontSize = style.pointLabelFontSize;
		data.pointLabelFontStyle = style.pointLabelFontStyle;
		data.pointLabelOpacity = style.pointLabelOpacity;
		data.pointLabelText = style.pointLabelText;
		data.pointLabelTextColor = style.pointLabelTextColor;
		data.showPointLabel = style.showPointLabel;
		new ChartConfigurator(point, reader, data).configure();
		points.add(point);

		return (PointAnnotation[]) points.toArray(new PointAnnotation[points.size()]);
	}
}
