/*
 * Turns a GridItem carrying a BarSeriesStyle into a ColumnSeries. Style strings are first resolved
 * as templates against row 0 of the item's dataset and then parsed: the colours through ColorValue
 * and the border thickness as an int. Points come from a ChartFactory over seriesData, wrapped in
 * a LabelDecoratingConverter that adds tooltips. The legend marker size is taken from the owning
 * SeriesCollection.
 */
package com.quaberix.flexcoder2.items.chart2;

import com.b.a.chartstyle.BarSeriesStyle;
import com.b.a.chartstyle.PointLabelStyle;
import com.b.a.chartstyle.ValueAxisStyle;
import com.evnezo.NChart.ColumnSeries;
import com.evnezo.NChart.ScaleMode;
import com.evnezo.NChart.SolidColorFill;
import com.quaberix.flexcoder2.items.chart.ChartFactory;
import com.quaberix.flexcoder2.items.chart.NumberParser;
import com.quaberix.flexcoder2.items.chart.SeriesCollection;
import com.quaberix.flexcoder2.items.grid.GridItem;

public final class BarSeriesConverter extends CartesianSeriesConverter {
    private ScaleMode scaleMode;
    private SeriesCollection seriesCollection;

    public BarSeriesConverter(GridItem item, ScaleMode scaleMode, SeriesCollection seriesCollection) {
        super(item);
        this.scaleMode = scaleMode;
        this.seriesCollection = seriesCollection;
    }

    private String localize(String str) {
        return NumberParser.localize(str, item.loadDataset());
    }

    public final com.evnezo.NChart.ChartSeries buildSeries() {
        // The fill colour template is resolved against the item's dataset before it is parsed.
        int colorValue = ColorValue.parseColor(NumberParser.localize(((BarSeriesStyle) item.getStore()).color, item.loadDataset()));

        ColumnSeries series = new ColumnSeries();
        series.setFill(new SolidColorFill(colorValue));
        // A thickness of "2" gives 2; an empty or non-integer value such as "1.5" gives 0.
        int borderThickness = NumberParser.parseIntOrDefault(localize(((BarSeriesStyle) item.getStore()).barBorderThickness), 0);
        series.setBorderThickness2(borderThickness);
        series.setBorderBrush2(new SolidColorFill(ColorValue.parseColor(localize(((BarSeriesStyle) item.getStore()).barBorderColor))));

        return series;
    }

    protected final String getLabelText() {
        return ((BarSeriesStyle) item.getStore()).legendText;
    }

    public final PointFactory createLabelConverter() {
        // The same store object is cast both to PointLabelStyle, for the factory, and to
        // BarSeriesStyle, for the tooltip decorator.
        return new LabelDecoratingConverter(new ChartFactory(((BarSeriesStyle) item.getStore()).seriesData, (PointLabelStyle) item.getStore()), (BarSeriesStyle) item.getStore());
    }

    @Override
    protected final float getSeriesSize() {
        // Uses the collection's ValueAxisStyle and dataset, not the item's own, so all series in a
        // collection share this size; unparsable text gives 0.
        return NumberParser.parseIntOrDefault(NumberParser.localize(((ValueAxisStyle)seriesCollection.getStore()).legendMarkerSize, seriesCollection.loadDataset()), 0);
    }
}
