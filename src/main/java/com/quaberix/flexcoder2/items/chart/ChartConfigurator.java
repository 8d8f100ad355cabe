/*
 * Sets up the label of one chart point from a PointLabelStyle, reading each value through the
 * PropertyReader bound to that point's row.
 */
package com.quaberix.flexcoder2.items.chart;

import com.b.a.chartstyle.PointLabelStyle;
import com.evnezo.NChart.ArrowOrientation;
import com.evnezo.NChart.PointAnnotation;

public final class ChartConfigurator {
    private PointAnnotation chart;
    private PropertyReader properties;
    private PointLabelStyle source;

    public ChartConfigurator(PointAnnotation pointAnnotation,
            PropertyReader props, PointLabelStyle propertyTypes) {
        this.chart = pointAnnotation;
        this.properties = props;
        this.source = propertyTypes;

    }

    public final void configure() {
        // The label is built only when showPointLabel resolves to exactly "True". The text goes to
        // setColor, the font triple to setGradient, the text colour to setFont and the background
        // to setBorder. setWidth comes last because the opacity applies only to a brush that
        // setBorder may have created.
        if (this.properties.readBoolean(source.showPointLabel)) {
            chart.setLabel(new ChartSettingsBuilder(this.properties).setColor(
                    source.pointLabelText)
                    .setGradient(source.pointLabelFont,
                    		source.pointLabelFontStyle,
                    		source.pointLabelFontSize).setFont(source.pointLabelTextColor)
                    .setBorder(source.pointLabelBackgroundColor)
                    .setMode(ArrowOrientation.None)
                    .setWidth(source.pointLabelOpacity).build());
        }
        // A label with null or empty text gets onUpdate. This also covers a label already on the
        // point when showPointLabel is off.
        if (chart.getLabel() != null) {
            if (chart.getLabel().getText() == null
                    || chart.getLabel().getText().length() == 0)
                chart.getLabel().onUpdate();
        }
    }

}
