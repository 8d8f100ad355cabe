package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DPoint;
import com.evnezo.charting3d.Chart3DTooltip;

import java.lang.ref.WeakReference;

/**
 * Point annotation.
 */
@SuppressWarnings("UnusedDeclaration")
public final class PointAnnotation {

    /**
     * A chart point.
     */
    Chart3DPoint point;

    /**
     * A point state.
     */
    private PointState state;

    /**
     * A weak reference to the series the point belongs to.
     */
    WeakReference seriesRef;

    /**
     * A tooltip for the point.
     */
    private Tooltip tooltip;

    /**
     * A label for the point.
     */
    private Tooltip label;

    /**
     * Creates new empty point annotation.
     */
    public PointAnnotation() {
    }

    /**
     * Creates point annotation.
     *
     * @param state  state of the chart point.
     * @param series series to which the point belongs.
     */
    public PointAnnotation(PointState state, ChartSeries series) {
        // state must not be null; the native point is built from its single state.
        this.point = Chart3DPoint.pointWithSingleState(state.state);
        this.state = state;

        // Held weakly. Once the series is collected, getSeries() returns null and tooltips or
        // labels set later are not attached.
        this.seriesRef = new WeakReference(series);
    }

    /**
     * Gets the series the point belongs to.
     *
     * @return series.
     */
    private ChartSeries getSeries() {
        return (ChartSeries) this.seriesRef.get();
    }

    /**
     * Gets tooltip of the point.
     *
     * @return null if no tooltip is set else the tool tip is returned.
     */
    public final Tooltip getTooltip() {
        return this.tooltip;
    }

    /**
     * Sets tooltip of the point.
     *
     * @param tooltip a tooltip to set.
     */
    public final void setTooltip(Tooltip tooltip) {
        // The old tooltip is detached first so it does not stay attached to the chart after being
        // replaced.
        if (this.tooltip != null) {
            this.tooltip.attach((ChartController) null);
        }

        this.tooltip = tooltip;

        if (this.tooltip != null &&
                this.getSeries() != null)
            this.tooltip.attach(this.getSeries().getChart());

        // A null tooltip clears the native tooltip of the point.
        this.point.setTooltip(tooltip != null ? ((Chart3DTooltip) tooltip.nativeLabel) : (Chart3DTooltip) null);
    }

    /**
     * Gets the label for the point.
     *
     * @return the label or null if no label is set.
     */
    public final Tooltip getLabel() {
        return this.label;
    }

    /**
     * Sets a label for the point.
     *
     * @param label a new label.
     */
    public final void setLabel(Tooltip label) {
        // The old label is detached first so it does not stay attached to the chart after being
        // replaced.
        if (this.label != null) {
            this.label.attach((ChartController) null);
        }

        this.label = label;

        if (this.label != null &&
                getSeries() != null)
            this.label.attach(this.getSeries().getChart());

        // A null label clears the native label of the point.
        this.point.setLabel(label != null ? ((Chart3DTooltip) label.nativeLabel) : (Chart3DTooltip) null);
    }
}
