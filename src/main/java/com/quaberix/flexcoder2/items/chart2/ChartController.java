/*
 * Wraps one NChartView built from an Android context and exposes setters that push series,
 * listener, colours, fonts and axis label sources into it. Each call reaches the chart through
 * chartView.init(), and the constructor applies the static license key and antialiasing before any
 * other method can run. Series and the listener come in through setSettings and setChartData,
 * while refresh, release and redraw update or clear what the view already holds. redraw removes
 * and rebuilds the series, with a main thread tick after each of those two steps.
 */
package com.quaberix.flexcoder2.items.chart2;

import android.content.Context;

import com.evnezo.NChart.NChartView;
import com.evnezo.NChart.ChartDelegate;
import com.evnezo.NChart.SolidColorFill;
import com.evnezo.NChart.TextFont;
import com.evnezo.NChart.ValueAxisSource;
import com.quaberix.flexcoder2.items.chart.ChartDataSourceArgs;

public final class ChartController {
    /**
     * Handed unchanged to setLicenseKey in the constructor; being static, it is shared by every
     * controller.
     */
    private static String licenseKey = "P4HBOYupahyKLQTmE9jG86EQTOesvxqsKgTr9ZyotQZCj/ctunr0+IY9tb0Qubo1CCu+Q4EySxm97i/U03+hPU//XPyW/1x/3w4w4veNRsQo31lxJGLSTK5iGJqBsozE/kmrOOaHNNAJbKw6t/a/oBSPGePSqcQc304UXsE0LEyZa6az39kqsKD/C0PkblQbpJzbZyeNi/faDtg7Q341W2DR9rmfszfaAJ8Bi5W+MpGB9ERKkirbmq35YnrXDEP1+52eQiYJ8TLz94+8N/GfBl2qkJ6xnRDTL4kirTrV40OVgoy56aEM+TvN+Bia2LM5EUDliI7fddoeFQgXqeVHELTWbWbTXo6nBYTOhdRptCavv4Y8oq1megiZqzhrsI+tSaCTdL/MNO6YW14WrVDVuBcOS8iwYEtldOPT0ZLzlqx36CK5KP9kDF+b40wKbnuVBh00yG0gFKMYdBVBhOoTQUX4tOG1JL/wqJReFSITv8Ycy1MfesLGwWpZwfSSjE28nDU6Tfi6iK8/bAE6lGb+uGg//uQ0bkjJcJhJ9NYWHKc2XFQU/WHAi5qSqzEpkpHwdjElBN9tfex+L73zLEv13i3Hoadju6oKv2SfLV1AQr2IwJzKuzxLQbguz3+CZrdYG6mpqKsVwnzFVhGIvHndnHxl3nhi55QAm4s94+lWlep=";
    private NChartView chartView;
    /**
     * Holds the last provider given to attachDataProvider and stays null until that call.
     */
    private ValueAxisSource dataProvider;

    public ChartController(Context context) {
        NChartView chartView = new NChartView(context);
        this.chartView = chartView;

        chartView.init().setLicenseKey(licenseKey);
        chartView.init().enableAntialias();
    }

    public final void refresh() {
        this.chartView.init().updateData();
    }

    public final void setColorScheme(int i) {
        this.chartView.init().setBackground(new SolidColorFill(i));
    }

    public final void setSettings(com.evnezo.NChart.ChartSeries series) {
        // Series accumulate across calls; release and redraw are the only methods here that call
        // removeAllSeries.
        this.chartView.init().addSeries(series);
    }

    public final void setChartData(ChartDelegate delegate) {
        this.chartView.init().setListener(delegate);
    }

    public final void release() {
        // Only series are removed; background, fonts, colours, listener and axis sources set
        // through this class are left as they are.
        this.chartView.init().removeAllSeries();
    }

    public final NChartView getChartView() {
        return this.chartView;
    }

    public final void setPrimaryOpacity(int opacity) {
        // The int is cast to float and becomes the vertical grid's line thickness, so 2 gives a
        // thickness of 2.0.
        this.chartView.init().getCartesianAdapter().getVerticalGrid().setThickness((float)opacity);
    }

    public final void setDataModel(ChartDataSourceArgs sourceArgs) {
        TextFont font = new FontConverter(sourceArgs).toFont();
        // FontConverter turns the arguments into a TextFont, which is applied to the legend only.
        this.chartView.init().getLegendAdapter().setFont(font);
    }

    /**
     * One converted font object is handed to both the X and Y axis captions.
     */
    public final void setBothSeriesModel(ChartDataSourceArgs sourceArgs) {
        TextFont font = new FontConverter(sourceArgs).toFont();
        this.chartView.init().getCartesianAdapter().getXAxis().getCaption().setFont(font);
        this.chartView.init().getCartesianAdapter().getYAxis().getCaption().setFont(font);
    }

    /**
     * The four calls run in this fixed order, with the main thread tick repeated after both the
     * series removal and the rebuild.
     */
    public final void redraw() {
        this.chartView.init().removeAllSeries();
        this.chartView.init().performMainThreadTick2();
        this.chartView.init().rebuildSeries();
        this.chartView.init().performMainThreadTick2();
    }

    public final void setPrimaryIndex(int index) {
        // The value is passed straight to the vertical grid as its colour int.
        this.chartView.init().getCartesianAdapter().getVerticalGrid().setColor(index);
    }

    public final void setSeriesModel(ChartDataSourceArgs sourceArgs) {
        TextFont font = new FontConverter(sourceArgs).toFont();
        // These set the font of the axis labels, while setBothSeriesModel sets the axis caption
        // font instead.
        this.chartView.init().getCartesianAdapter().getXAxis().setFont(font);
        this.chartView.init().getCartesianAdapter().getYAxis().setFont(font);
    }

    public final void setSecondaryOpacity(int opacity) {
        // Same float cast as setPrimaryOpacity, but applied to the horizontal grid.
        this.chartView.init().getCartesianAdapter().getHorizontalGrid().setThickness((float)opacity);
    }

    public final void setSecondaryIndex(int index) {
        // Colour int for the horizontal grid lines.
        this.chartView.init().getCartesianAdapter().getHorizontalGrid().setColor(index);
    }

    public final void setModelIndex(int index) {
        // Colour int for the legend text.
        this.chartView.init().getLegendAdapter().setTextColor(index);
    }

    public final void setBothSecondaryIndex(int index) {
        // Sets caption text colour on both axes, while setBothPrimaryIndex colours the axis labels
        // themselves.
        this.chartView.init().getCartesianAdapter().getXAxis().getCaption().setTextColor(index);
        this.chartView.init().getCartesianAdapter().getYAxis().getCaption().setTextColor(index);
    }

    public final void setBothPrimaryIndex(int index) {
        this.chartView.init().getCartesianAdapter().getXAxis().setTextColor(index);
        this.chartView.init().getCartesianAdapter().getYAxis().setTextColor(index);
    }

    public final void attachDataProvider(final AxisLabelProvider axisLabelProvider) {
        // The field is set first, so the field and both axes refer to the same provider object.
        this.dataProvider = axisLabelProvider;
        this.chartView.init().getCartesianAdapter().getXAxis().setDataSource(this.dataProvider);
        this.chartView.init().getCartesianAdapter().getYAxis().setDataSource(this.dataProvider);
    }
}
