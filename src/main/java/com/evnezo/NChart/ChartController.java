package com.evnezo.NChart;

import com.evnezo.NFoundation.NString;
import com.evnezo.charting3d.Chart3D;
import com.evnezo.widgets.NWBrush;
import com.evnezo.widgets.NWLinearGradientBrush;
import com.evnezo.widgets.NWSolidColorBrush;
import com.evnezo.widgets.NWTextureBrush;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Wraps a native chart together with its adapters.
 */
@SuppressWarnings("UnusedDeclaration")
public final class ChartController {

    private final Chart3D chart;

    private BrushOwner background;

    private final ChartDataSourceAdapter dataSources;

    private final HashMap seriesSettings;

    private String licenseKey;

    final ArrayList series;

    private WeakReference listener;

    final CartesianChart cartesianAdapter;

    final PolarSystemController polarAdapter;

    private final SizeAxisData sizeAdapter;

    private final TimeAxisData timeAdapter;

    private final ScrollLegend legendAdapter;

    private final ChartLabel captionAdapter;

    /**
     * All eight cartesian and polar value axes take their source from valueAxisDataSource(). The
     * size and time axes have their own sources.
     */
    ChartController(Chart3D chart) {
        this.chart = chart;
        this.dataSources = new ChartDataSourceAdapter(this);

        this.chart.sizeAxis().setDataSource(dataSources.sizeAxisDataSource());
        this.chart.cartesianSystem().xAxis().setDataSource(dataSources.valueAxisDataSource());
        this.chart.cartesianSystem().sxAxis().setDataSource(dataSources.valueAxisDataSource());
        this.chart.cartesianSystem().yAxis().setDataSource(dataSources.valueAxisDataSource());
        this.chart.cartesianSystem().syAxis().setDataSource(dataSources.valueAxisDataSource());
        this.chart.cartesianSystem().zAxis().setDataSource(dataSources.valueAxisDataSource());
        this.chart.cartesianSystem().szAxis().setDataSource(dataSources.valueAxisDataSource());
        this.chart.polarSystem().radiusAxis().setDataSource(dataSources.valueAxisDataSource());
        this.chart.polarSystem().azimuthAxis().setDataSource(dataSources.valueAxisDataSource());
        this.chart.timeAxis().setDataSource(dataSources.timeAxisDataSource());

        // Callbacks name methods of this object by string, so renaming those methods requires
        // changing these strings too.
        this.chart.pointSelectedCB(this, "pointSelected", true);
        this.chart.timeIndexChangedCB(this, "timeIndexChanged", true);
        this.chart.didEndAnimatingCB(this, "didEndAnimating", true);

        this.chart.legend().entryClickedCB(this, "legendEntryClicked", true);

        this.series = new ArrayList();

        this.seriesSettings = new HashMap();

        // Adapters are built last. Each one attaches itself to this controller.
        this.cartesianAdapter = new CartesianChart(this.chart.cartesianSystem(), this);
        this.polarAdapter = new PolarSystemController(this.chart.polarSystem(), this);
        this.sizeAdapter = new SizeAxisData(this.chart.sizeAxis(), this);
        this.timeAdapter = new TimeAxisData(this.chart.timeAxis(), this);
        this.legendAdapter = new ScrollLegend(this.chart.legend(), this);
        this.captionAdapter = new ChartLabel(this.chart.caption(), this);
    }

    /**
     * Creates new brush.
     *
     * @param b native brush.
     * @return brush.
     */
    static BrushOwner createBrush(NWBrush b) {
        // Returns null for a null brush or for any brush type other than solid, linear gradient or
        // texture.
        if (b != null) {
            if (b instanceof NWSolidColorBrush)
                return new SolidColorFill(b);
            else if (b instanceof NWLinearGradientBrush)
                return new LinearGradientBrush(b);
            else if (b instanceof NWTextureBrush)
                return new TextureFill(b);
        }
        return null;
    }

    /**
     * Apply series settings.
     */
    private void applySeriesSettings() {
        // The native list is cleared first so only registered settings remain. HashMap order is
        // not defined, so the settings are added in no fixed order.
        this.chart.removeAllSeriesSettings();

        for (Object settingsObj : seriesSettings.values()) {
            SeriesSettings ss = (SeriesSettings) settingsObj;

            if (ss != null) {
                this.chart.addSeriesSettings(ss.settings);
            }
        }
    }

    /**
     * Gets chart.
     *
     * @return chart.
     */
    final Chart3D getChart() {
        return chart;
    }

    /**
     * Adds series.
     *
     * @param cs chart series
     */
    public final void addSeries(ChartSeries cs) {
        // A null series is ignored. The native series is added before the owner is set.
        if (cs != null) {
            this.chart.addSeries(cs.series);
            cs.attach(this);
            series.add(cs);
        }
    }

    /**
     * Registers series settings, one per settings class.
     *
     * @param settings series settings.
     */
    public final void registerSeriesSettings(SeriesSettings settings) {
        // Keyed by the settings class, so a second instance of the same class replaces the first.
        // A null argument throws at getClass().
        this.seriesSettings.put(settings.getClass(), settings);
    }

    /**
     * Sets background brush.
     *
     * @param brush brush.
     */
    public final void setBackground(BrushOwner brush) {
        this.background = brush;
        this.chart.setBackground(this.background == null ? null : this.background.getBrush());
    }

    /**
     * Sets listener.
     *
     * @param delegate chart delegate.
     */
    public final void setListener(ChartDelegate delegate) {
        // Held weakly, so the controller does not keep the delegate alive.
        this.listener = new WeakReference(delegate);
    }

    /**
     * Sets license key.
     *
     * @param licenseKey license key.
     */
    public final void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
        this.chart.setLicenseKey(NString.stringWithJString(this.licenseKey));
    }

    /**
     * Removes all series.
     */
    public final void removeAllSeries() {
        // Owners are cleared before the native removal and before the list is emptied.
        for (Object obj : series) {
            ChartSeries is = (ChartSeries) obj;

            is.attach((ChartController) null);
        }

        this.chart.removeAllSeries();
        this.series.clear();
    }

    /**
     * Updates data.
     */
    public final void updateData() {
        // Settings are applied first. The axis data is loaded before the series data is rebuilt, so
        // the smoother gets the current count; the native update comes last.
        this.applySeriesSettings();
        this.dataSources.loadDataFromChart();
        this.dataSources.rebuildSeriesData();
        this.chart.updateData();
    }

    /**
     * Rebuild series.
     */
    public final void rebuildSeries() {
        // Like updateData but without loading data from the chart; it ends with a series rebuild.
        this.applySeriesSettings();
        this.dataSources.rebuildSeriesData();
        this.chart.rebuildSeries();
    }

    /**
     * Performs a main thread tick of the render manager.
     */
    public final void performMainThreadTick2() {
        this.chart.chartSettingsRenderManager().performMainThreadTick();
    }

    /**
     * Apply min zoom.
     */
    public final void applyMinZoom() {
        // The zoom limits are fixed at 0.85 here and 10 in applyMaxZoom.
        this.chart.setMinZoom(0.85f);
    }

    /**
     * Apply max zoom.
     */
    public final void applyMaxZoom() {
        this.chart.setMaxZoom(10);
    }

    /**
     * Is 3D chart.
     *
     * @return <code>true</code> if chart is 3d.
     */
    public final boolean isDrawnIn3D() {
        return this.chart.drawIn3D();
    }

    /**
     * Gets cartesian system.
     *
     * @return cartesian system.
     */
    public final CartesianChart getCartesianAdapter() {
        return this.cartesianAdapter;
    }

    /**
     * Gets size adapter.
     *
     * @return size adapter.
     */
    public final SizeAxisData getSizeAdapter() {
        return this.sizeAdapter;
    }

    /**
     * Gets time adapter.
     *
     * @return time adapter.
     */
    public final TimeAxisData getTimeAdapter() {
        return this.timeAdapter;
    }

    /**
     * Plays transition.
     */
    public final void playTransition() {
        this.chart.playTransition(1, false);
    }

    public final ScrollLegend getLegendAdapter() {
        return this.legendAdapter;
    }

    /**
     * Enable antialias.
     */
    public final void enableAntialias() {
        this.chart.setShouldAntialias(true);
    }

    /**
     * Gets user interaction mode.
     *
     * @return mode.
     */
    public final int getInteractionMode() {
        return this.chart.userInteractionMode();
    }

    /**
     * Enables all mode interactions.
     */
    public final void enableAllInteractions() {
        // 255 sets all eight mode bits, including the pan and zoom bits that NChartView reads.
        this.chart.setUserInteractionMode(255);
    }

    /**
     * Check if zoom to all allowed.
     *
     * @return <code>true</code> if zoom is ok.
     */
    public final boolean isZoomToAllowed() {
        return this.chart.shouldConvertAllZoomToAllowed();
    }
}
