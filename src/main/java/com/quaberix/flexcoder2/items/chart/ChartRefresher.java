/*
 * Runnable that reloads a chart only while its item is shown. The first run loads and refreshes.
 * Later runs unload first, so each run after the first rebuilds the view from scratch.
 */
package com.quaberix.flexcoder2.items.chart;

import android.util.Log;

import com.quaberix.flexcoder2.items.ItemBase;

class ChartRefresher implements Runnable {
	boolean refreshed = false;
	ItemBase chart;
	private ChartController controller;
	private static final String TAG = ChartRefresher.class.getSimpleName();

	public ChartRefresher(ItemBase chart2, ChartController loadables) {
		this.chart = chart2;
		this.controller = loadables;
	}

	@Override
	public void run() {
		if (this.chart.isShown()) {
			Log.d(TAG, "Refreshing chart:" + chart.getId());

			if (this.refreshed) {
				this.controller.unload();
			}

			this.controller.load2();
			this.refreshed = true;
			this.controller.refresh();
		}
	}
}
