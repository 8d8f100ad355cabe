/*
 * Applies chart-wide styling from a ChartStyle: the background colour, then the legend font and
 * legend text colour. Each value is resolved against the first row of the given data source, and
 * colours get Color.GRAY as the ColorValue fallback. ChartBuilder.apply runs this before its own
 * axis settings.
 */
package com.quaberix.flexcoder2.items.chart;

import com.b.a.chartstyle.ChartStyle;
import com.quaberix.flexcoder2.data.DataSource;

public final class ChartLayoutConfigurator {

	private ChartStyle props;
	private com.quaberix.flexcoder2.items.chart2.ChartController chart;
	private DataSource context;

	public ChartLayoutConfigurator(
			ChartStyle axisProperties,
			final com.quaberix.flexcoder2.items.chart2.ChartController chart,
			final DataSource context) {

		this.props = axisProperties;
		this.chart = chart;
		this.context = context;
	}

	public final void apply() {

		final PropertyReader reader = new PropertyReader(this.context);
		final int backgroundColor = reader
				.readColor(this.props.chartBackgroundColor);
		chart.setColorScheme(backgroundColor);

		final ChartDataSourceArgs textStyle = reader.readGradient(
				this.props.legendFont, this.props.legendFontStyle, this.props.legendFontSize);
		this.chart.setDataModel(textStyle);

		this.chart.setModelIndex(reader.readColor(props.legendTextColor));

		
	}

}
