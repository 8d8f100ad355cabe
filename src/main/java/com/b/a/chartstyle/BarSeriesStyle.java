/*
 * Style for one bar series, adding its color, data, legend text, bar border and tooltip settings
 * to the point-label and tooltip-popup settings inherited from PointLabelStyle.
 */
package com.b.a.chartstyle;

import com.chart.model.property.StyleProperty;

public final class BarSeriesStyle extends PointLabelStyle {
    @StyleProperty(name = "Color")
    public String color = "";
    @StyleProperty(name = "Series Data")
    public String seriesData = "";
    @StyleProperty(name = "Legend Text")
    public String legendText = "";

    @StyleProperty(name = "Bar Border Thickness")
    public String barBorderThickness = "0";
    @StyleProperty(name = "Bar Border Color")
    public String barBorderColor = "#000000";
    /**
     * These Tooltip fields form a separate group from the inherited Tooltip Popup fields. The font
     * is again an int defaulting to -1, and opacity is text such as "1.0".
     */
    @StyleProperty(name = "Tooltip Font Ios")
    public int tooltipFontIos = -1;
    @StyleProperty(name = "Tooltip Font Name")
    public String tooltipFontName = "DEFAULT";
    @StyleProperty(name = "Tooltip Font Size")
    public String tooltipFontSize = "12";
    @StyleProperty(name = "Tooltip Font Style")
    public String tooltipFontStyle = "NORMAL";
    @StyleProperty(name = "Tooltip Text Color")
    public String tooltipTextColor = "#000000";
    @StyleProperty(name = "Tooltip Text")
    public String tooltipText = "";
    @StyleProperty(name = "Tooltip Background Color")
    public String tooltipBackgroundColor = "#FFFFFF";
    @StyleProperty(name = "Tooltip Opacity")
    public String tooltipOpacity = "1.0";
    @StyleProperty(name = "Show Tooltip")
    public String showTooltip = "True";
}
