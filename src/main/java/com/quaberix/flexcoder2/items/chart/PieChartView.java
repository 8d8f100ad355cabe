/*
 * Pie chart item that owns a PieChartController, a centred ProgressBar and a main-thread handler.
 * Construction prepares the controller and wraps it in a ChartRefresher. refreshRow keeps the
 * indicator on top and posts the refresher with a delay. onPress runs the superclass handling and
 * then unloads the controller.
 */
package com.quaberix.flexcoder2.items.chart;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.b.a.chartstyle.SeriesStyle;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.xml.XmlItem;

public final class PieChartView extends XmlItem {

	private Handler handler;
	boolean loaded = false;
	private ChartRefresher refreshTask;
	protected ProgressBar loadingIndicator;
	/**
	 * The field initializer runs after XmlItem's constructor, so the controller exists before
	 * prepare() is called in the constructor body.
	 */
	PieChartController controller = new PieChartController(this);

	public PieChartView(SeriesStyle style, int id, PageLayout parentItem, Context appContext) {
		super(style, id, parentItem, appContext);
		controller.prepare();

		loadingIndicator = new ProgressBar(appContext);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);

		this.addView(loadingIndicator, lp);

		loadingIndicator.setVisibility(View.VISIBLE);

		// One refresher instance is kept so that removeCallbacks in refreshRow can cancel the
		// pending post.
		this.refreshTask = new ChartRefresher(this, controller);
		this.handler = new Handler(Looper.getMainLooper());

		this.setBackgroundColor(Color.WHITE);
	}

	@Override
	public final void initialize() {
		super.initialize();
		// The white background is applied again after the superclass initialization.
		this.setBackgroundColor(Color.WHITE);
	}

	@Override
	public final void onPress() {
		super.onPress();
		controller.unload();
	}

	@Override
	public final void refreshRow() {
		Log.i("PieChartView", "PieChartView.refresh:" + this.getId());

		// The indicator is moved to the top of the child order before the refresh begins.
		loadingIndicator.bringToFront();
		super.refreshRow();

		// debounce: run the refresh task 2 seconds after the last call
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 2000);
	}

}
