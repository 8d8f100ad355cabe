/*
 * Wraps a native series and pulls its name and point annotations from a delegate held only through
 * a weak reference, so the series never keeps that delegate alive. refreshPoints detaches the
 * tooltips and labels of the previous annotation array, asks the delegate for a new array,
 * attaches the new tooltips and labels to this series' chart and resets updateState to 0.
 * getNativeName caches the delegate's name as a Java string and hands it on as a native string.
 * getNativeIcon returns null on both of its paths.
 */
package com.evnezo.NChart;

import android.graphics.Bitmap;

import com.evnezo.NFoundation.NString;
import com.evnezo.NGraphics.NBitmap;
import com.evnezo.charting3d.Chart3DSeries;

import java.lang.ref.WeakReference;

/**
 * Base class for various series.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class ChartSeries extends ChartChild {

    /**
     * Native series.
     */
    Chart3DSeries series;

    private String name;

    /**
     * Holds the SeriesDelegate weakly; stays null until setDelegate is called.
     */
    WeakReference ownerRef;

    int updateState;

    /**
     * Last array returned by the delegate; it may be null, and null entries in it are skipped.
     */
    PointAnnotation[] points;

    public int position;

    SeriesSmoothing legendItem;

    private Bitmap icon;

    /**
     * Sets series delegate.
     *
     * @param delegate series delegate.
     */
    public final void setDelegate(SeriesDelegate delegate) {
        this.ownerRef = new WeakReference(delegate);
    }

    /**
     * Sets legend marker size.
     *
     * @param f size.
     */
    public final void setLegendMarkerSize(float f) {
        this.series.setLegendMarkerSize(f);
    }

    /**
     * Gets name.
     *
     * @return name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Gets series delegate.
     *
     * @return series delegate.
     */
    public final SeriesDelegate getDelegate() {
        // Requires setDelegate to have been called first; returns null once the delegate has been
        // garbage collected.
        return (SeriesDelegate) this.ownerRef.get();
    }

    /**
     * Refreshes points.
     */
    final void refreshPoints() {
        // Old annotations are detached first, so their tooltips and labels stop referring to this
        // chart before the array is replaced.
        if (points != null) {
            for (PointAnnotation pa : points) {
                if (pa != null) {
                    if (pa.getTooltip() != null)
                        pa.getTooltip().attach((ChartController) null);

                    if (pa.getLabel() != null)
                        pa.getLabel().attach((ChartController) null);
                }
            }
        }

        // A missing or collected delegate yields null, which leaves the series with no points.
        points = this.ownerRef == null || this.ownerRef.get() == null ? null : ((SeriesDelegate) this.ownerRef.get()).getPoints(this);

        if (points != null) {
            for (PointAnnotation pa : points) {
                if (pa != null) {
                    if (pa.getTooltip() != null)
                        pa.getTooltip().attach(this.getChart());

                    if (pa.getLabel() != null)
                        pa.getLabel().attach(this.getChart());
                }
            }
        }

        this.updateState = 0;
    }

    /**
     * Gets name of the series.
     *
     * @return name
     */
    final NString getNativeName() {
        if (this.ownerRef == null || this.ownerRef.get() == null) {
            // With no live delegate, the cached name is also cleared, so getName returns null
            // afterwards.
            name = null;
        } else {
            name = ((SeriesDelegate) this.ownerRef.get()).getName();
            return NString.stringWithJString(name);
        }

        return null;
    }

    /**
     * Gets series icon.
     *
     * @return icon.
     */
    final NBitmap getNativeIcon() {
        if (this.ownerRef == null || this.ownerRef.get() == null) {
            icon = null;
        } else {
            this.ownerRef.get();
            // the delegate supplies no icon, so this is always null
            icon = null;
            if (icon != null) {
                return NBitmap.makeGeneric(icon);
            }
        }

        return null;
    }

}
