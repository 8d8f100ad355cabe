/*
 * Axis style that adds only a value axis type, default "Absolute".
 */
package com.b.a.chartstyle;

import com.chart.model.property.StyleProperty;

public final class ValueAxisStyle extends AxisStyle {
    @StyleProperty(name = "Value Axis Type")
    public String valueAxisType = "Absolute";
}
