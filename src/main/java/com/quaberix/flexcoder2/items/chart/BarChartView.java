/*
 * Bar chart item that keeps its series GridItems in a plain list. It looks items up by id and
 * iterates over a snapshot of that list. Its adapter is a BarChartSeriesFactory that is prepared
 * while the superclass is being constructed.
 */
package com.quaberix.flexcoder2.items.chart;

import android.content.Context;

import com.b.a.chartstyle.DefaultAxisStyle;
import com.b.a.chartstyle.LineSeriesStyle;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.grid.GridItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BarChartView extends AbstractBarChartView {
	BarChartSeriesFactory pieAdapter;
	/**
	 * Holds GridItem instances; getItem casts each element, so other types cause
	 * ClassCastException.
	 */
	List series = new ArrayList();

	public BarChartView(DefaultAxisStyle definition, int id, PageLayout parentItem, Context appContext) {
		super(definition, id, parentItem, appContext);
	}

	/**
	 * Linear search that returns the first series whose id matches, or null; hasItem relies on the
	 * null result.
	 */
	protected final ItemBase getItem(int id) {
		for(int i = 0;i < this.series.size();i++)
			if(((GridItem)this.series.get(i)).id == id)return (ItemBase)this.series.get(i);
		return null;
	}

	@Override protected final void clearItems() {
	}

	@Override protected final void removeItem(int id) {
		this.series.add(new GridItem(new LineSeriesStyle(), id, this.parentItem, this.appContext));
	}

	@Override protected final boolean hasItem(int id) {
		return this.getItem(id) != null;
	}

	@Override public final Iterator iterator() {
		// Iterating a copy lets the series list change during iteration without
		// ConcurrentModificationException.
		return new ArrayList(series).iterator();
	}

	/**
	 * This is called from the superclass field initializer. pieAdapter has no initializer of its
	 * own, so the value assigned here is kept.
	 */
	@Override protected final ChartController createAdapter() {
        pieAdapter = new BarChartSeriesFactory(this);
        pieAdapter.prepare();
        return pieAdapter;
	}
}
