/*
 * Groups point-label and tooltip-popup settings for a series as StyleProperty-tagged public fields
 * with defaults. It extends ChartElement directly rather than ChartStyle, so it carries no legend
 * or background settings. BarSeriesStyle and LineSeriesStyle inherit it. Sizes, opacity and show
 * flags are strings, while each font group also has an int field defaulting to -1.
 */
package com.b.a.chartstyle;

import com.chart.model.property.StyleProperty;
import com.markup.binding.ChartElement;

public class PointLabelStyle extends ChartElement {
    @StyleProperty(name = "Point Label Font IOS")
    public int pointLabelFontIos = -1;
    @StyleProperty(name = "Point Label Font")
    public String pointLabelFont = "DEFAULT";
    @StyleProperty(name = "Point Label Font Size")
    public String pointLabelFontSize = "12";
    @StyleProperty(name = "Point Label Font Style")
    public String pointLabelFontStyle = "NORMAL";
    @StyleProperty(name = "Point Label Text Color")
    public String pointLabelTextColor = "#000000";
    /**
     * Label text starts empty, while every other label setting starts with a value.
     */
    @StyleProperty(name = "Point Label Text")
    public String pointLabelText = "";
    @StyleProperty(name = "Point Label Background Color")
    public String pointLabelBackgroundColor = "#FFFFFF";
    @StyleProperty(name = "Show Point Label")
    public String showPointLabel = "True";
    @StyleProperty(name = "Point Label Opacity")
    public String pointLabelOpacity = "1.0";
    /**
     * The popup group repeats the label group's font, color, background, visibility and opacity
     * settings under Tooltip Popup names.
     */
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
