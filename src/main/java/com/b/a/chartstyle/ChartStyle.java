/*
 * Base chart style holding legend and background settings as StyleProperty-tagged fields with
 * defaults; AxisStyle and SeriesStyle build on it.
 */
package com.b.a.chartstyle;

import com.chart.model.property.StyleProperty;
import com.markup.binding.ChartElement;

public class ChartStyle extends ChartElement {
    @StyleProperty(name = "Enable Legend")
    public String enableLegend = "True";
    @StyleProperty(name = "Chart Background Color")
    public String chartBackgroundColor = "";
    @StyleProperty(name = "Legend Font")
    public String legendFont = "DEFAULT";
    @StyleProperty(name = "Legend Font Size")
    public String legendFontSize = "12";
    @StyleProperty(name = "Legend Font Style")
    public String legendFontStyle = "NORMAL";
    @StyleProperty(name = "Legend Text Color")
    public String legendTextColor = "#000000";
    /**
     * The legend font is also given as an int field, default -1, alongside the string font name.
     */
    @StyleProperty(name = "Legend Font IOS")
    public int legendFontIos = -1;

    @StyleProperty(name = "Legend Marker Size")
    public String legendMarkerSize = "20";
    /**
     * Precision is kept as text, default "3", like the other numeric settings.
     */
    @StyleProperty(name = "Display Text Precision")
    public String displayTextPrecision = "3";

}
