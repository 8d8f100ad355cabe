/*
 * Applies axis styling from an AxisStyle to a chart builder. Chart-wide layout (background and
 * legend) is applied first through ChartLayoutConfigurator. Then come tick settings, axis border,
 * grid lines, label and tick fonts, and the visibility flags. Values read through the
 * PropertyReader are resolved against the first row of the data source. The others are taken from
 * the style exactly as written.
 */
package com.quaberix.flexcoder2.items.chart;

import com.b.a.chartstyle.AxisStyle;
import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.items.chart2.ColorValue;

public final class ChartBuilder {

	private AxisStyle props;
	private com.quaberix.flexcoder2.items.chart2.ChartBuilder chart;
	private DataSource context;
	ChartLayoutConfigurator helper;
	private PropertyReader reader;

	public ChartBuilder(
			AxisStyle props2,
			final com.quaberix.flexcoder2.items.chart2.ChartBuilder chartView2, final DataSource context) {
		this.props = props2;
		this.chart = chartView2;
		this.context = context;

		this.helper = new ChartLayoutConfigurator(props2, chartView2.getChart(), context);
		this.reader = new PropertyReader(context);
	}

	/**
	 * Passes a font size through the shared default mapper in ColorMapHolder.
	 */
	private static int mapIndex(final int pos) {

		return ColorMapHolder.DEFAULT_MAPPER.map(pos);
	}

	public final void apply() {

		this.helper.apply();
		// Each axis gets minor settings first and major second. Colours go through the reader,
		// while thickness, length and type come straight from the style. The parseIntOrDefault
		// fallbacks are 0 for thickness, 10 for minor length and 20 for major length.
		chart.setPrimaryAxis(
				new AxisSettings(reader.readColor(props.xMinorThickColor), NumberParser
						.parseIntOrDefault(props.xMinorThickThickness, 0),
						NumberParser.parseIntOrDefault(props.xMinorThickLength, 10),
						props.xMinorThickType), new AxisSettings(reader.readColor(props.xMajorThickColor),
						NumberParser.parseIntOrDefault(props.xMajorThickThickness, 0), NumberParser.parseIntOrDefault(
								props.xMajorThickLength, 20), props.xMajorThickType));
		// Y tick colours are looked up in the data row as the X ones are.
		chart.setSecondaryAxis(new AxisSettings(reader.readColor(props.yMinorThickColor),
						NumberParser.parseIntOrDefault(props.yMinorThickThickness,
								0), NumberParser.parseIntOrDefault(props.yMinorThickLength,
								10), props.yMinorThickType), new AxisSettings(

						reader.readColor(props.yMajorThickColor),
						NumberParser.parseIntOrDefault(props.yMajorThickThickness,
								0), NumberParser.parseIntOrDefault(props.yMajorThickLength,
								20), props.yMajorThickType));

		chart.setLegendMarkerSize(NumberParser.parseIntOrDefault(
				props.axisBorderThickness, 0));
		chart.setPrimaryTickColor(reader.readColor(props.axisBorderColor));

		// Grid line thickness strings are passed raw as opacity. Their colours are resolved with
		// readString, not readColor, so no colour parsing happens here.
		chart.setPrimaryOpacity((props.verticalLineThickness));
		chart.setPrimaryColor(reader.readString(props.verticalLineColor));
		chart.setSecondaryOpacity(props.horizontalLineThickness);
		chart.setSecondaryColor(reader.readString(props.horizontalLineColor));

		// Label and tick font names, styles and sizes are taken raw from the style, with only the
		// size going through mapIndex. The legend font is instead resolved through the reader.
		this.chart.getChart().setBothSeriesModel(new ChartDataSourceArgs(
				props.axisLabelFont,
				props.axisLabelFontStyle,
				mapIndex(NumberParser.parseIntOrDefault(props.axisLabelFontSize, 0))));
		this.chart.getChart().setBothSecondaryIndex(this.reader.readColor(props.axisLabelTextColor));

		this.chart.getChart()
				.setSeriesModel(new ChartDataSourceArgs(props.axisThickFont,
						props.axisThickFontStyle, mapIndex(NumberParser.parseIntOrDefault(
								props.axisThickFontSize, 0))));
		this.chart.getChart().setBothPrimaryIndex(this.reader.readColor(props.axisThickTextColor));

		
		// init() is called on the chart view to reach the Y axis. Zero is forced only when the
		// flag is exactly "True", and the two visibility flags below follow the same
		// case-sensitive rule.
		this.chart.getChart().getChartView().init()
				.getCartesianAdapter().getYAxis()
				.setAlwaysShowZero("True".equals(props.showAlwaysZero));
		
		this.chart.setPrimaryVisible("True".equals(props.showXAxis));
		this.chart.setSecondaryVisible("True".equals(props.showYAxis));
	}
}
