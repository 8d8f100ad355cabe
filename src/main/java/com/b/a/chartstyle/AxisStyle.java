/*
 * Declares the axis settings shared by chart styles that have axes. Each setting is a public field
 * tagged with a StyleProperty display name and given a default value. It adds to the legend and
 * background settings inherited from ChartStyle, and DefaultAxisStyle and ValueAxisStyle are its
 * concrete subclasses here. Nearly every value is held as text, including sizes, thicknesses and
 * flags, so whatever reads them must parse strings such as "8" or "True".
 */
package com.b.a.chartstyle;

import com.chart.model.property.StyleProperty;

/**
 * Abstract, so only subclasses are instantiated; it has no methods, only fields with defaults.
 */
public abstract class AxisStyle extends ChartStyle {
    /**
     * Label and data fields start as empty strings rather than null.
     */
    @StyleProperty(name = "X_AXIS_LABEL")
    public String xAxisLabel = "";
    @StyleProperty(name = "Y_AXIS_LABEL")
    public String yAxisLabel = "";
    @StyleProperty(name = "X_AXIS_DATA")
    public String xAxisData = "";
    /**
     * Grid line thickness defaults to "1", while the matching color starts empty.
     */
    @StyleProperty(name = "Vertical Line Thickness")
    public String verticalLineThickness = "1";
    @StyleProperty(name = "Vertical Line Color")
    public String verticalLineColor = "";
    @StyleProperty(name = "Horizontal Line Thickness")
    public String horizontalLineThickness = "1";
    @StyleProperty(name = "Horizontal Line Color")
    public String horizontalLineColor = "";
    @StyleProperty(name = "Axis Label Font")
    public String axisLabelFont = "DEFAULT";
    @StyleProperty(name = "Axis Label Font Size")
    public String axisLabelFontSize = "8";
    @StyleProperty(name = "Axis Label Font Style")
    public String axisLabelFontStyle = "NORMAL";
    @StyleProperty(name = "Axis Label Text Color")
    public String axisLabelTextColor = "#000000";
    @StyleProperty(name = "Axis Thick Font")
    public String axisThickFont = "DEFAULT";
    @StyleProperty(name = "Axis Thick Font Size")
    public String axisThickFontSize = "8";
    @StyleProperty(name = "Axis Thick Font Style")
    public String axisThickFontStyle = "NORMAL";
    @StyleProperty(name = "Axis Thick Text Color")
    public String axisThickTextColor = "#000000";

    /**
     * These two font fields are ints, unlike the string font settings around them, and both start
     * at -1.
     */
    @StyleProperty(name = "Axis Label Font IOS")
    public int axisLabelFontIos = -1;
    @StyleProperty(name = "Axis Thick Font IOS")
    public int axisThickFontIos = -1;

    @StyleProperty(name = "Axis Border Thickness")
    public String axisBorderThickness = "0";
    @StyleProperty(name = "Axis Border Color")
    public String axisBorderColor = "#000000";

    /**
     * Each axis has a major and a minor group of four Thick settings; major lengths default to
     * "10" and minor lengths to "5".
     */
    @StyleProperty(name = "X-Axis Major Thick Type")
    public String xMajorThickType = "Both";
    @StyleProperty(name = "X-Axis Major Thick Length")
    public String xMajorThickLength = "10";
    @StyleProperty(name = "X-Axis Major Thick Thickness")
    public String xMajorThickThickness = "1";
    @StyleProperty(name = "X-Axis Major Thick Color")
    public String xMajorThickColor = "#000000";

    @StyleProperty(name = "X-Axis Minor Thick Type")
    public String xMinorThickType = "Both";
    @StyleProperty(name = "X-Axis Minor Thick Length")
    public String xMinorThickLength = "5";
    @StyleProperty(name = "X-Axis Minor Thick Thickness")
    public String xMinorThickThickness = "1";
    @StyleProperty(name = "X-Axis Minor Thick Color")
    public String xMinorThickColor = "#000000";

    @StyleProperty(name = "Y-Axis Major Thick Type")
    public String yMajorThickType = "Both";
    @StyleProperty(name = "Y-Axis Major Thick Length")
    public String yMajorThickLength = "10";
    @StyleProperty(name = "Y-Axis Major Thick Thickness")
    public String yMajorThickThickness = "1";
    @StyleProperty(name = "Y-Axis Major Thick Color")
    public String yMajorThickColor = "#000000";

    /**
     * The Y minor group is declared in a different order from the other three groups, but its
     * property names and defaults match the X minor group.
     */
    @StyleProperty(name = "Y-Axis Minor Thick Thickness")
    public String yMinorThickThickness = "1";
    @StyleProperty(name = "Y-Axis Minor Thick Color")
    public String yMinorThickColor = "#000000";
    @StyleProperty(name = "Y-Axis Minor Thick Type")
    public String yMinorThickType = "Both";
    @StyleProperty(name = "Y-Axis Minor Thick Length")
    public String yMinorThickLength = "5";
    /**
     * Flag-like settings are stored as the strings "True" or "False", capitalized as shown.
     */
    @StyleProperty(name = "Show Always Zero")
    public String showAlwaysZero = "False";

    @StyleProperty(name = "Show X Axis")
    public String showXAxis = "True";
    @StyleProperty(name = "Show Y Axis")
    public String showYAxis = "True";
}
