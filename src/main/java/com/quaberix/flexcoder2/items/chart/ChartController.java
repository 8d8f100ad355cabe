/*
 * Abstract base that owns one chart View inside an ItemBase container and drives its lifecycle.
 * load2 creates the view with createView, adds it and plays a 350 ms scale-in animation from the
 * centre. refresh then runs applyConfig, applyProperties, populateSeries and applyDefaults in that
 * order, but only while a view exists. unload cancels a pending DelayedLoader, removes the view
 * and forgets it. onTimeout, from DelayedLoaderListener, just calls refresh.
 */
package com.quaberix.flexcoder2.items.chart;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.quaberix.flexcoder2.items.ItemBase;

public abstract class ChartController implements DelayedLoaderListener {
	
	 static String TAG = "ChartCommonBehaviours";
	private DelayedLoader unloader;
	View chartView;
	ItemBase container;

	public ChartController(final ItemBase container) {
		this.container = container;
		container.setBackgroundColor(Color.WHITE);
	}
	static void prepare(){
	}
	
	void unload() {
		Log.d(TAG, this.getClass().getName()+".UNload():" + container.getId());
		
		// Null-checked because no loader may have been set.
		if (this.unloader != null) {
			this.unloader.cancel();
		}
		this.container.removeView(this.chartView);
		
		// Clearing the reference lets the next load2 build a new view.
		this.chartView = null;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onTimeout() {
		
		 Log.i(TAG, "loadChart:" + this.container.getId());
		 refresh();
	}
	
	final void refresh() {
		// Does nothing before load2 or after unload.
		if (null != this.chartView) {
			Log.i(TAG, "ChartController.loadChart:"
					+ this.container.getId());
		
			applyConfig();
			applyProperties();
			populateSeries();
			applyDefaults();
		
		}
	}

	abstract void applyConfig();

	final void load2() {
		Log.d(TAG, this.getClass().getName()+".load():" + container.getId());
		if (null == this.chartView) {

			Log.i(TAG, "ChartController.createChart:"
					+ this.container.getId());
			this.chartView = createView();
			this.container.addView(this.chartView);
			View chart = this.chartView;
			// grow the chart from its center
			ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,

					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,

					0.5f);
			anim.setDuration(350);
			anim.setAnimationListener(new ChartAnimationListener(this));
			chart.startAnimation(anim);

		}
	}

	abstract void applyProperties();

	abstract View createView();

	abstract void applyDefaults();

	abstract void populateSeries();

}
