/*
 * PointFactory decorator. It builds each point with the wrapped factory and, when the bar style's
 * showTooltip is exactly "True", builds a Tooltip from the row and style values. The tooltip is
 * attached only if its text is non-empty.
 */
package com.quaberix.flexcoder2.items.chart2;

import com.b.a.chartstyle.BarSeriesStyle;
import com.evnezo.NChart.ArrowOrientation;
import com.evnezo.NChart.PointAnnotation;
import com.evnezo.NChart.Tooltip;
import com.evnezo.NChart.VerticalAlignment;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.items.chart.ChartSettingsBuilder;
import com.quaberix.flexcoder2.items.chart.PropertyReader;

final class LabelDecoratingConverter implements PointFactory {
    PointFactory base;
    PropertyReader reader;
    private BarSeriesStyle style;

    public LabelDecoratingConverter(PointFactory base, BarSeriesStyle style) {
        this.base = base;
        this.style = style;
    }

    @Override
    public final PointAnnotation buildPoint(Row row, com.evnezo.NChart.ChartSeries assignTo, int idx) {
        // The reader is replaced on every call, so it always reflects the last row handled.
        reader = new PropertyReader(row);
        PointAnnotation point = base.buildPoint(row, assignTo, idx);

        if("True".equals(style.showTooltip)) {
            Tooltip tt = new ChartSettingsBuilder(reader)
                    .setColor(style.tooltipText)
                    .setGradient(style.tooltipFontName, style.tooltipFontStyle, style.tooltipFontSize)
                    .setFont(style.tooltipTextColor)
                    .setBorder(style.tooltipBackgroundColor)
                    .setWidth(style.tooltipOpacity)
                    .setMode(ArrowOrientation.None)
                    .setLayout(VerticalAlignment.Center)
                    .build();

            // A tooltip whose text is null or resolves to "" is dropped, and the point is returned
            // without one.
            if(tt.getText() != null && tt.getText().length() > 0)
                point.setTooltip(tt);
        }

        return point;
    }
}
