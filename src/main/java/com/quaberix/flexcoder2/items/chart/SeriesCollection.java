/*
 * Bar-chart item that keeps its series as GridItem objects in seriesItems and finds them by id.
 * removeItem creates a GridItem with a new BarSeriesStyle for the given id and appends it.
 * clearItems does nothing, and getItem returns the first series with a matching id, or null.
 * createAdapter returns a StackedChartController, which reads seriesItems directly as its series
 * models.
 */
package com.quaberix.flexcoder2.items.chart;

import android.content.Context;

import com.b.a.chartstyle.BarSeriesStyle;
import com.b.a.chartstyle.ValueAxisStyle;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.grid.GridItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SeriesCollection extends AbstractBarChartView {

	private static final String TAG = ChartController.TAG;
	/**
	 * Read directly by StackedChartController. removeItem does not consult hasItem, so two series
	 * can share an id, and getItem then finds the earlier one.
	 */
	List seriesItems = new ArrayList();

	public SeriesCollection(ValueAxisStyle properties, int id,
			PageLayout parentPage, Context context) {
		super(properties, id, parentPage, context);
	}

	@Override
	protected final ItemBase getItem(int index) {
		ItemBase result = null;
		for (int i = 0; i < this.seriesItems.size(); i++) {
			if (((GridItem) this.seriesItems.get(i)).id == index) {
				result = ((GridItem) this.seriesItems.get(i));
				break;
			}
		}

		return result;
	}

	@Override
	protected final void removeItem(int index) {
		BarSeriesStyle xmlItem = new BarSeriesStyle();

		GridItem series = new GridItem(xmlItem, index, this.parentItem,
				this.appContext);

		this.seriesItems.add(series);
	}

	@Override
	protected final void clearItems() {

	}

	@Override
	protected final boolean hasItem(int index) {
		return null != getItem(index);
	}

	@Override
	public final Iterator iterator() {

		// Iterates over a copy, so series added during iteration do not affect it.
		return new ArrayList(this.seriesItems).iterator();
	}

	@Override
	protected final ChartController createAdapter() {

		ChartController adapter = new StackedChartController(this);
		ChartController.prepare();
		return adapter;
	}

}
