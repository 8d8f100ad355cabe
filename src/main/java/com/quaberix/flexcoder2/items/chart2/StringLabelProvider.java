/*
 * SingleColumnQuery over a table and RowSource whose evaluateValue returns each value unchanged,
 * so AxisLabelProvider receives the raw column strings.
 */
package com.quaberix.flexcoder2.items.chart2;

import com.quaberix.flexcoder2.data.query.RowSource;
import com.quaberix.flexcoder2.data.query.SingleColumnQuery;

final class StringLabelProvider extends SingleColumnQuery {
    final ChartBuilder builder;

    StringLabelProvider(ChartBuilder builder, String tableName, RowSource rowSource) {
        super(tableName, rowSource);
        this.builder = builder;
    }

    @Override
    public final Object evaluateValue(String value) {
        return value;
    }
}
