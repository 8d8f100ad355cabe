/*
 * Point factory that turns one data row into a chart point. It reads the y value named by key from
 * the row, places that value at the given index on the x axis, and lets ChartConfigurator add the
 * label. The reader field is replaced on each buildPoint call, so it refers to the last row built.
 */
package com.quaberix.flexcoder2.items.chart;

import com.b.a.chartstyle.PointLabelStyle;
import com.evnezo.NChart.ChartSeries;
import com.evnezo.NChart.PointAnnotation;
import com.evnezo.NChart.PointState;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.items.chart2.PointFactory;

public final class ChartFactory implements PointFactory {

    PropertyReader reader;
    private String key;
    private PointLabelStyle props;

    public ChartFactory(String yMember,
            PointLabelStyle propertyTypes) {
        this.key = yMember;
        this.props = propertyTypes;
    }

    @Override
    public final PointAnnotation buildPoint(Row row, ChartSeries series,
            int defaultPointIndex) {
        this.reader = new PropertyReader(row);
        double yValue = reader.readDouble(key);

        final PointAnnotation item = new PointAnnotation(
                PointState.alignedToX(defaultPointIndex, yValue), series);
        new ChartConfigurator(item, reader, this.props).configure();
        return item;
    }

}
