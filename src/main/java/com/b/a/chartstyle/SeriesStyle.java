/*
 * Style for a generic series that extends ChartStyle, so it has the legend and background settings
 * as well as its own data, color and legend text. It repeats the point-label and tooltip-popup
 * fields of PointLabelStyle as its own declarations, with the same property names, rather than
 * inheriting them.
 */
package com.b.a.chartstyle;

import com.chart.model.property.StyleProperty;

public final class SeriesStyle extends ChartStyle {
    @StyleProperty(name = "Series Data")
    public String seriesData = "";
    /**
     * The color property is named Series Color here, whereas the bar and line series styles use
     * the name Color.
     */
    @StyleProperty(name = "Series Color")
    public String seriesColor = "";
    @StyleProperty(name = "Legend Text")
    public String legendText = "";
    @StyleProperty(name = "Point Label Font IOS")
    public int pointLabelFontIos = -1;
    @StyleProperty(name = "Point Label Font")
    public String pointLabelFont = "DEFAULT";
    /**
     * The point label font size defaults to "8" here, while the same property in PointLabelStyle
     * defaults to "12"; all the other repeated defaults match.
     */
    @StyleProperty(name = "Point Label Font Size")
    public String pointLabelFontSize = "8";
    @StyleProperty(name = "Point Label Font Style")
    public String pointLabelFontStyle = "NORMAL";
    @StyleProperty(name = "Point Label Text Color")
    public String pointLabelTextColor = "#000000";
    @StyleProperty(name = "Point Label Text")
    public String pointLabelText = "";
    @StyleProperty(name = "Point Label Background Color")
    public String pointLabelBackgroundColor = "#FFFFFF";
    @StyleProperty(name = "Show Point Label")
    public String showPointLabel = "True";
    @StyleProperty(name = "Point Label Opacity")
    public String pointLabelOpacity = "1.0";

    @StyleProperty(name = "Tooltip Popup Label Font Ios")
    public int tooltipPopupFontIos = -1;
    @StyleProperty(name = "Tooltip Popup Font Name")
    public String tooltipPopupFontName = "DEFAULT";
    @StyleProperty(name = "Tooltip Popup Font Size")
    public String tooltipPopupFontSize = "12";
    @StyleProperty(name = "Tooltip Popup Font Style")
    public String tooltipPopupFontStyle = "NORMAL";
    @StyleProperty(name = "Tooltip Popup Text Color")
    public String tooltipPopupTextColor = "#000000";
    @StyleProperty(name = "Tooltip Popup Background Color")
    public String tooltipPopupBackgroundColor = "#FFFFFF";
    @StyleProperty(name = "Show Tooltip Popup")
    public String showTooltipPopup = "True";

    @StyleProperty(name = "Tooltip Popup Opacity")
    public String tooltipPopupOpacity = "1.0";
    @StyleProperty(name = "Tooltip Popup Text")
    public String tooltipPopupText = "";
}
