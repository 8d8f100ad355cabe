package com.quaberix.flexcoder2.items.chart2;

import com.b.a.chartstyle.BarSeriesStyle;
import com.evnezo.NChart.ac;
import com.evnezo.NChart.af;
import com.evnezo.NChart.aq;
import com.evnezo.NChart.ar;
import com.evnezo.NChart.as;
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
    public final ac buildPoint(Row row, af assignTo, int idx) {
        // Rebuilt for every row so that tooltip values come from the row being converted. The
        // field keeps the last row's reader.
        reader = new PropertyReader(row);
        ac point = base.buildPoint(row, assignTo, idx);

        // Only the exact text "True" enables tooltips.
        if("True".equals(style.showTooltip)) {
            aq tt = new ChartSettingsBuilder(reader)
                    .setColor(style.tooltipText)
                    .setGradient(style.tooltipFontName, style.tooltipFontStyle, style.tooltipFontSize)
                    .setFont(style.tooltipTextColor)
                    .setBorder(style.tooltipBackgroundColor)
                    .setWidth(style.tooltipOpacity)
                    .setMode(ar.None)
                    .setLayout(as.Center)
                    .build();

            if(tt.c() != null && tt.c().length() > 0)
                point.a(tt);
        }

        return point;
    }
}
