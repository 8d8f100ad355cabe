package com.quaberix.flexcoder2.items.chart;

import com.b.a.chartstyle.PointLabelStyle;
import com.b.a.chartstyle.SeriesStyle;
import com.evnezo.NChart.ac;
import com.evnezo.NChart.ad;
import com.evnezo.NChart.af;
import com.evnezo.NChart.ag;

import java.util.ArrayList;
import java.util.List;

public final class PieChartDataSource implements ag {
	private PropertyReader reader;
	private SeriesStyle style;

	public PieChartDataSource(PropertyReader reader, SeriesStyle style) {
		this.reader = reader;
		this.style = style;

	}

	/**
	 * Returns null when the legend is disabled for this row. Otherwise the legend text is read
	 * from the row.
	 */
	@Override public final String a() {
		if (!reader.readBoolean(style.enableLegend))
			return null;
		String i = reader.readString(style.legendText);
		return i;
	}

	/**
	 * Always returns exactly one point, whose value is seriesData read as a double.
	 */
	@Override public final ac[] a(af assignTo) {
		List points = new ArrayList();

		ad state = ad.a(reader.readDouble(style.seriesData));

		ac point = new ac(state, assignTo);

		PropertyReader reader = this.reader;
		// Copies the label fields from the series style into a PointLabelStyle for
		// ChartConfigurator.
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

		return (ac[]) points.toArray(new ac[points.size()]);
	}
}
