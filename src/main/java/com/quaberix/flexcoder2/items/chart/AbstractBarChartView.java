/*
 * Base chart item that centres a progress indicator over a white background and delays chart
 * reloads. The field initializer gets the chart adapter from the subclass through createAdapter.
 * The constructor hands that adapter to a ChartRefresher, and refreshRow posts the refresher to a
 * main-thread handler. onPress runs the superclass handling first and then calls the adapter's
 * unload.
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

import com.markup.binding.ChartElement;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.xml.XmlCollectionItem;

public abstract class AbstractBarChartView extends XmlCollectionItem {

    private Handler handler;
    private ChartRefresher refreshTask;
    protected ProgressBar loadingIndicator;
    /**
     * Field initializers run after XmlCollectionItem's constructor and before the constructor
     * body, so subclass fields with initializers are not yet assigned when createAdapter runs; the
     * adapter must exist before refreshTask is built.
     */
    ChartController controller = createAdapter();

    public AbstractBarChartView(ChartElement definition, int id, PageLayout parentItem, Context appContext) {
        super(definition, id, parentItem, appContext);

        loadingIndicator = new ProgressBar(appContext);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);

        this.addView(loadingIndicator, lp);

        loadingIndicator.setVisibility(View.VISIBLE);

        // The refresher is built once and reused, so removeCallbacks in refreshRow can find the
        // pending copy.
        this.refreshTask = new ChartRefresher(this, controller);
        this.handler = new Handler(Looper.getMainLooper());


        this.setBackgroundColor(Color.WHITE);

    }

    @Override
    public final void initialize() {
        super.initialize();
        // The white background is applied again after super.initialize().
        this.setBackgroundColor(Color.WHITE);
    }

    @Override
    public final void onPress() {
        Log.i("ChartView", "BarchartView.unload:" + this.getId());
        super.onPress();

        controller.unload();
    }


    protected abstract ChartController createAdapter();


    @Override
    public final void refreshRow() {
        Log.i("ChartView", "BarchartView.refresh:" + this.getId());

        // bringToFront makes the indicator the last child, so it is drawn above any chart view
        // added later.
        loadingIndicator.bringToFront();
        super.refreshRow();

        // debounce: run the refresh task 2 seconds after the last call
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 2000);
    }
}
