/*
 * Adds nothing to XmlItem: its constructor passes the chart element, index, page layout and
 * context straight through, so all attribute and XML handling is XmlItem's.
 */
package com.quaberix.flexcoder2.items.grid;

import android.content.Context;

import com.markup.binding.ChartElement;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.xml.XmlItem;

public final class GridItem extends XmlItem {
    public GridItem(ChartElement chartElement, int index, PageLayout pageLayout, Context context) {
        super(chartElement, index, pageLayout, context);
    }
}
