/*
 * Style for one line series, adding color, thickness, data and legend text to the point-label and
 * tooltip-popup settings it inherits.
 */
package com.b.a.chartstyle;

import com.chart.model.property.StyleProperty;

public final class LineSeriesStyle extends PointLabelStyle {
    @StyleProperty(name = "Color")
    public String lineColor = "";
    @StyleProperty(name = "Thickness")
    public String thickness = "";
    @StyleProperty(name = "Series Data")
    public String seriesData = "";
    @StyleProperty(name = "Legend Text")
    public String legendText = "";
}
