package com.quaberix.flexcoder2.chart;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.source;
import static com.quaberix.flexcoder2.host.Definition.sources;
import static com.quaberix.flexcoder2.host.Definition.table;
import static com.quaberix.flexcoder2.host.Definition.tables;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evnezo.NChart.NChartView;
import com.evnezo.NChart.TextFont;
import com.evnezo.NChart.TicksType;
import com.evnezo.NGraphics.NColor;
import com.evnezo.charting3d.Chart3DPoint;
import com.evnezo.charting3d.Chart3DSeries;
import com.evnezo.charting3d.Chart3DTooltip;
import com.evnezo.widgets.NWBrush;
import com.evnezo.widgets.NWSolidColorBrush;
import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nchart3d.shadows.ShadowChart3D;
import nchart3d.shadows.ShadowChart3DAxisGrid;
import nchart3d.shadows.ShadowChart3DAxisTicks;
import nchart3d.shadows.ShadowChart3DCartesianSystem;
import nchart3d.shadows.ShadowChart3DLineSeries;
import nchart3d.shadows.ShadowChart3DMarker;
import nchart3d.shadows.ShadowChart3DPoint;
import nchart3d.shadows.ShadowChart3DPointState;
import nchart3d.shadows.ShadowChart3DSeries;
import nchart3d.shadows.ShadowChart3DSolidSeries;
import nchart3d.shadows.ShadowChart3DTooltip;
import nchart3d.shadows.ShadowChart3DValueAxis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/**
 * Line, bar and pie chart items laid out on a page from a data source; each test checks what the
 * chart engine stand-in was handed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

	/** Table 1 "Sales" (Month, Amount, Tint) with two rows, as data source 5. */
	static final String DATA = "<TABLES><LOCALTABLES><TABLE Id=\"1\" Name=\"Sales\"><COLUMNS><COLUMN Name=\"Month\" Type=\"String\"/>"
			+ "<COLUMN Name=\"Amount\" Type=\"String\"/><COLUMN Name=\"Tint\" Type=\"String\"/></COLUMNS><ROWS>"
			+ "<ROW><P V=\"Jan\"/><P V=\"10\"/><P V=\"#FF0000\"/></ROW><ROW><P V=\"Feb\"/><P V=\"2,5\"/><P V=\"#0000FF\"/></ROW>"
			+ "</ROWS></TABLE></LOCALTABLES></TABLES>"
			+ "<DATASOURCES><DATASOURCE Id=\"5\" Name=\"Sales\"><TABLE Id=\"1\"/></DATASOURCE></DATASOURCES>";

	static String p(String name, String value) {
		return "<PROPERTY Name=\"" + name + "\" Value=\"" + value + "\"/>";
	}

	/** A chart item on data source 5 with one series (sub-object 21) on the same source. */
	static Definition.Item chart(String type, String seriesProperties) {
		return item(2, type).at(0, 0, 300, 300).prop("DataSourceId", "5").prop("X_AXIS_DATA", "Month")
				.layout("<SUBOBJECTS><OBJ Id=\"21\" Name=\"Series\"/></SUBOBJECTS>")
				.data("<SUBOBJECTS><OBJ Id=\"21\"><PROPERTIES>" + p("DataSourceId", "5") + p("Series Data", "[Amount]")
						+ seriesProperties + "</PROPERTIES></OBJ></SUBOBJECTS>");
	}

	static AppHost show(Definition.Item... items) {
		Definition.Page page = page(100001);
		for (Definition.Item i : items) {
			page.add(i);
		}
		AppHost host = AppHost.launch(new Definition().section(DATA).page(page).xml());
		draw(host);
		return host;
	}

	/** Lets the chart's 2 s refresh delay pass. */
	static void draw(AppHost host) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		host.settle();
	}

	static NChartView view(View v) {
		if (v instanceof NChartView) {
			return (NChartView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				NChartView c = view(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	static ShadowChart3D engine(AppHost host) {
		return engine(host, "2");
	}

	/** The engine state of the chart shown by the item with the given id. */
	static ShadowChart3D engine(AppHost host, String itemId) {
		NChartView view = view(host.find(itemId));
		assertNotNull("no chart on screen", view);
		return ShadowChart3D.of(view);
	}

	static ShadowChart3DSeries series(ShadowChart3D engine, int i) {
		return Shadow.extract(engine.getSeries().get(i));
	}

	/** "x:value" of each point of the series. */
	static List<String> points(ShadowChart3DSeries series) {
		List<String> out = new ArrayList<String>();
		for (Chart3DPoint point : series.getPoints()) {
			ShadowChart3DPointState state = Shadow.extract(((ShadowChart3DPoint) Shadow.extract(point)).getState());
			out.add(state.getX() + ":" + state.getValue());
		}
		return out;
	}

	static String label(Chart3DPoint point, boolean tooltip) {
		ShadowChart3DPoint shadow = Shadow.extract(point);
		Chart3DTooltip label = tooltip ? shadow.getTooltip() : shadow.getLabel();
		return label == null || label.text() == null ? null : label.text().jString();
	}

	static int argb(NColor c) {
		return Color.argb(c.a(), c.r(), c.g(), c.b());
	}

	static int color(NWBrush brush) {
		return argb(((NWSolidColorBrush) brush).color());
	}

	static ShadowChart3DValueAxis xAxis(ShadowChart3D engine) {
		return Shadow.extract(engine.getRealChart().cartesianSystem().xAxis());
	}

	@Test
	public void lineChartDrawsALinePerSeries() {
		AppHost host = show(chart("LINE CHART", p("Color", "#FF0000") + p("Thickness", "3") + p("Legend Text", "Sales")
				+ p("Point Label Text", "[Amount] €")));
		ShadowChart3D engine = engine(host);

		assertEquals(1, engine.getSeries().size());
		ShadowChart3DLineSeries line = Shadow.extract(engine.getSeries().get(0));
		assertEquals(Arrays.asList("0:10.0", "1:2.5"), points(line));
		assertEquals("Sales", line.getName());
		assertEquals(Color.RED, color(line.getBrush()));
		assertEquals(3f, line.getLineThickness(), 0);
		ShadowChart3DMarker marker = Shadow.extract(line.getMarker());
		assertEquals(8.0, marker.getSize(), 0);
		assertEquals(Color.RED, color(marker.getBrush()));
		assertEquals("10 €", label(line.getPoints().get(0), false));
		assertEquals("2,5 €", label(line.getPoints().get(1), false));
		assertEquals(Arrays.asList("Jan", "Feb"), xAxis(engine).getLabels());
	}

	@Test
	public void indentedSubobjectsStillLoadTheSeries() {
		AppHost host = show(item(2, "LINE CHART").at(0, 0, 300, 300).prop("DataSourceId", "5").prop("X_AXIS_DATA", "Month")
				.layout("<SUBOBJECTS>\n  <OBJ Id=\"21\" Name=\"Series\"/>\n</SUBOBJECTS>")
				.data("<SUBOBJECTS>\n  <OBJ Id=\"21\"><PROPERTIES>" + p("DataSourceId", "5") + p("Series Data", "[Amount]")
						+ "</PROPERTIES></OBJ>\n</SUBOBJECTS>"));
		ShadowChart3D engine = engine(host);

		assertEquals(1, engine.getSeries().size());
		assertEquals(Arrays.asList("0:10.0", "1:2.5"), points(series(engine, 0)));
	}

	@Test
	public void barChartDrawsColumnsStackedAsConfigured() {
		AppHost host = show(chart("BAR CHART", p("Color", "[Tint]") + p("Legend Text", "Sales") + p("Bar Border Thickness", "2")
				+ p("Bar Border Color", "#00FF00") + p("Tooltip Text", "[Amount] units")).prop("Value Axis Type", "Percent"));
		ShadowChart3D engine = engine(host);

		assertEquals(1, engine.getSeries().size());
		assertEquals("Chart3DColumnSeries", engine.getSeries().get(0).getClass().getSimpleName());
		ShadowChart3DSolidSeries bars = Shadow.extract(engine.getSeries().get(0));
		assertEquals(Arrays.asList("0:10.0", "1:2.5"), points((ShadowChart3DSeries) bars));
		assertEquals("Sales", ((ShadowChart3DSeries) bars).getName());
		assertEquals(Color.RED, color(bars.getBrush()));
		assertEquals(2f, bars.getBorderThickness(), 0);
		assertEquals(Color.GREEN, color(bars.getBorderBrush()));
		assertEquals("10 units", label(((ShadowChart3DSeries) bars).getPoints().get(0), true));
		assertEquals("2,5 units", label(((ShadowChart3DSeries) bars).getPoints().get(1), true));
		ShadowChart3DCartesianSystem system = Shadow.extract(engine.getRealChart().cartesianSystem());
		assertEquals(2, system.getAxesType());
		assertEquals(Arrays.asList("Jan", "Feb"), xAxis(engine).getLabels());
	}

	@Test
	public void pieChartDrawsASlicePerRow() {
		AppHost host = show(item(2, "PIE CHART").at(0, 0, 300, 300).prop("DataSourceId", "5").prop("Series Data", "[Amount]")
				.prop("Series Color", "[Tint]").prop("Legend Text", "[Month]").prop("Point Label Text", "[Amount]"));
		ShadowChart3D engine = engine(host);

		assertEquals(2, engine.getSeries().size());
		String[] months = {"Jan", "Feb"};
		String[] amounts = {"10", "2,5"};
		int[] colors = {Color.RED, Color.BLUE};
		for (int i = 0; i < 2; i++) {
			ShadowChart3DSolidSeries slice = Shadow.extract(engine.getSeries().get(i));
			assertEquals("Chart3DPieSeries", engine.getSeries().get(i).getClass().getSimpleName());
			assertEquals(Arrays.asList("0:" + (i == 0 ? "10.0" : "2.5")), points((ShadowChart3DSeries) slice));
			assertEquals(months[i], ((ShadowChart3DSeries) slice).getName());
			assertEquals(colors[i], color(slice.getBrush()));
			assertEquals(amounts[i], label(((ShadowChart3DSeries) slice).getPoints().get(0), false));
		}
	}

	@Test
	public void chartRedrawsWhenItsTableChanges() {
		String insert = "<ACTION Type=\"Insert\"><SQL Id=\"1\"><SET><FILTER>"
				+ "<COL Name=\"Month\" Type=\"=\"><DATA InputType=\"1\" Text=\"Mar\"/></COL>"
				+ "<COL Name=\"Amount\" Type=\"=\"><DATA InputType=\"1\" Text=\"40\"/></COL></FILTER></SET></SQL></ACTION>";
		AppHost host = show(chart("LINE CHART", "").at(0, 0, 300, 200),
				item(5, "PIE CHART").at(0, 210, 300, 200).prop("DataSourceId", "5").prop("Series Data", "[Amount]"),
				item(3, "BUTTON").at(0, 420, 200, 40).prop("Text", "Add").on("On Touch", insert));
		assertEquals(2, series(engine(host), 0).getPoints().size());
		assertEquals(2, engine(host, "5").getSeries().size());

		host.tap("Add");
		draw(host);
		ShadowChart3D engine = engine(host);
		assertEquals(Arrays.asList("0:10.0", "1:2.5", "2:40.0"), points(series(engine, 0)));
		assertEquals(Arrays.asList("Jan", "Feb", "Mar"), xAxis(engine).getLabels());
		assertEquals(Arrays.asList("0:40.0"), points(series(engine(host, "5"), 2)));
	}

	@Test
	public void leavingTheChartPageBeforeItIsDrawnOpensTheNextPage() {
		AppHost host = AppHost.launch(new Definition().section(DATA).page(page(100001).add(chart("BAR CHART", ""))
				.add(item(3, "BUTTON").at(0, 310, 200, 40).prop("Text", "Go").on("On Touch",
						action("Open Page", ref("Source", 100002, -1, "Value")))))
				.page(page(100002).add(item(4, "LABEL").prop("Text", "Two"))).xml());
		host.tap("Go");
		draw(host);
		assertTrue(host.texts().contains("Two"));
	}

	/** Axis, grid, border, font, legend and background styles; colours from a value or a [column] of row 0. */
	@Test
	public void axisAndLegendStylesReachTheChart() {
		AppHost host = show(chart("LINE CHART", p("Legend Text", "Sales"))
				.prop("X-Axis Major Thick Type", "Inner").prop("X-Axis Major Thick Length", "7")
				.prop("X-Axis Major Thick Thickness", "2").prop("X-Axis Major Thick Color", "[Tint]")
				.prop("Y-Axis Minor Thick Type", "Outer").prop("Y-Axis Minor Thick Color", "#00FF00")
				.prop("Vertical Line Thickness", "4").prop("Vertical Line Color", "#0000FF")
				.prop("Horizontal Line Color", "[Tint]").prop("Axis Border Thickness", "3").prop("Axis Border Color", "#00FF00")
				.prop("Axis Thick Font Style", "BOLD").prop("Axis Thick Text Color", "#0000FF")
				.prop("Legend Font Style", "ITALIC").prop("Legend Text Color", "[Tint]").prop("Chart Background Color", "#0000FF")
				.prop("Show Y Axis", "False").prop("Show Always Zero", "True").prop("Enable Legend", "False"));
		ShadowChart3D engine = engine(host);
		com.evnezo.charting3d.Chart3DCartesianSystem system = engine.getRealChart().cartesianSystem();

		ShadowChart3DAxisTicks xMajor = Shadow.extract(system.xAxis().majorTicks());
		assertEquals(TicksType.Inner.ordinal(), xMajor.getType());
		assertEquals(7f, xMajor.getLength(), 0);
		assertEquals(2f, xMajor.getThickness(), 0);
		assertEquals(Color.RED, argb(system.xAxis().majorTicks().color()));
		ShadowChart3DAxisTicks yMinor = Shadow.extract(system.yAxis().minorTicks());
		assertEquals(TicksType.Outer.ordinal(), yMinor.getType());
		assertEquals(5f, yMinor.getLength(), 0);
		assertEquals(Color.GREEN, argb(system.yAxis().minorTicks().color()));

		assertEquals(4f, ((ShadowChart3DAxisGrid) Shadow.extract(system.xAlongY())).getThickness(), 0);
		assertEquals(Color.BLUE, argb(system.xAlongY().color()));
		assertEquals(Color.RED, argb(system.yAlongX().color()));
		assertEquals(3f, ((ShadowChart3DCartesianSystem) Shadow.extract(system)).getBorderThickness(), 0);
		assertEquals(Color.GREEN, argb(system.borderColor()));

		assertEquals(TextFont.STYLE_BOLD, system.xAxis().font().style());
		assertEquals(Color.BLUE, argb(system.yAxis().textColor()));
		assertEquals(TextFont.STYLE_ITALIC, engine.getRealChart().legend().font().style());
		assertEquals(Color.RED, argb(engine.getRealChart().legend().textColor()));
		assertEquals(Color.BLUE, color(engine.getBackground()));

		assertTrue(((ShadowChart3DValueAxis) Shadow.extract(system.xAxis())).isVisible());
		assertFalse(((ShadowChart3DValueAxis) Shadow.extract(system.yAxis())).isVisible());
		assertTrue(((ShadowChart3DValueAxis) Shadow.extract(system.yAxis())).getAlwaysShowZero());
		assertNull(series(engine, 0).getName());
	}

	/**
	 * A series whose source has no rows stays off the chart; the chart's legend marker size goes to
	 * every series; a colour that can't be read gives white; an empty point label is hidden; only
	 * the X axis gets labels.
	 */
	@Test
	public void seriesConversionRules() {
		String empty = tables(table(2, "None", null, "Amount")) + sources(source(6, 2, ""));
		String series = "<OBJ Id=\"%d\"><PROPERTIES>" + p("DataSourceId", "%d") + p("Series Data", "[Amount]")
				+ p("Legend Text", "%s") + p("Color", "%s") + "</PROPERTIES></OBJ>";
		AppHost host = AppHost.launch(new Definition().section(DATA).section(empty).page(page(100001)
				.add(item(2, "BAR CHART").at(0, 0, 300, 300).prop("DataSourceId", "5").prop("X_AXIS_DATA", "Month")
						.prop("Legend Marker Size", "9")
						.layout("<SUBOBJECTS><OBJ Id=\"21\" Name=\"A\"/><OBJ Id=\"22\" Name=\"B\"/><OBJ Id=\"23\" Name=\"C\"/></SUBOBJECTS>")
						.data("<SUBOBJECTS>" + String.format(series, 21, 5, "A", "#FF0000") + String.format(series, 22, 6, "B", "#00FF00")
								+ String.format(series, 23, 5, "C", "no colour") + "</SUBOBJECTS>"))).xml());
		draw(host);
		ShadowChart3D engine = engine(host);

		assertEquals(2, engine.getSeries().size());
		ShadowChart3DSeries a = series(engine, 0);
		ShadowChart3DSeries c = series(engine, 1);
		assertEquals("A", a.getName());
		assertEquals("C", c.getName());
		assertEquals(1, c.getIndex());
		assertEquals(9f, c.getLegendMarkerSize(), 0);
		assertEquals(Color.WHITE, color(((ShadowChart3DSolidSeries) Shadow.extract(engine.getSeries().get(1))).getBrush()));
		Chart3DTooltip label = ((ShadowChart3DPoint) Shadow.extract(c.getPoints().get(0))).getLabel();
		assertFalse(((ShadowChart3DTooltip) Shadow.extract(label)).isVisible());
		assertNull(((ShadowChart3DValueAxis) Shadow.extract(engine.getRealChart().cartesianSystem().yAxis())).getLabels());
	}
}
