package com.evnezo.NChart;

import com.evnezo.NFoundation.NArray;
import com.evnezo.NFoundation.NMutableArray;
import com.evnezo.NFoundation.NNumber;
import com.evnezo.NFoundation.NString;
import com.evnezo.charting3d.Chart3DValueAxis;

import java.lang.ref.WeakReference;

/**
 * Value axis.
 */
public final class ChartValueAxis extends ChartElement {

    private final Chart3DValueAxis axis;

    private final AxisTicks majorTicks;

    private final AxisTicks minorTicks;

    private final ChartLabel caption;

    private WeakReference source;

    /**
     * Attaches to the owner before the ticks and caption wrappers are made with that same owner.
     */
    ChartValueAxis(Chart3DValueAxis axis, ChartController owner) {
        this.axis = axis;
        this.attach(owner);

        this.majorTicks = new AxisTicks(axis.majorTicks(), owner);
        this.minorTicks = new AxisTicks(axis.minorTicks(), owner);
        this.caption = new ChartLabel(axis.caption(), owner);
    }

    /**
     * The value-axis source gives labels only, so there is no minimum to report.
     */
    final NNumber getMin() {
        return null;
    }

    /**
     * The value-axis source gives labels only, so there is no maximum to report.
     */
    final NNumber getMax() {
        return null;
    }

    /**
     * The value-axis source gives labels only, so there is no step to report.
     */
    final NNumber getStep() {
        return null;
    }

    /**
     * Returns null when there is no source, it has been collected, or it gives a null or empty
     * array. Otherwise labels keep their order.
     */
    final NArray getValues() {
        String[] labels = null;

        if (this.source != null &&
                this.source.get() != null) {
            labels = ((ValueAxisSource) this.source.get()).getLabels(this);
        }

        if (labels != null &&
                labels.length != 0) {

            NMutableArray array = NMutableArray.mutableArray();

            for (String label : labels) {
                array.addObject(NString.stringWithJString(label));
            }

            return array;
        }

        return null;
    }

    /**
     * Gets kind of the axis.
     *
     * @return kind.
     */
    public final AxisKind getKind() {
        return AxisKind.values()[this.axis.kind()];
    }

    /**
     * Sets visibility.
     *
     * @param visible <code>true</code> to show the axis.
     */
    public final void setVisible(boolean visible) {
        this.axis.setVisible(visible);
    }

    /**
     * Sets whether zero is always shown.
     *
     * @param alwaysShowZero <code>true</code> to always show zero.
     */
    public final void setAlwaysShowZero(boolean alwaysShowZero) {
        this.axis.setAlwaysShowZero(alwaysShowZero);
    }

    public final AxisTicks getMajorTicks() {
        return this.majorTicks;
    }

    public final AxisTicks getMinorTicks() {
        return this.minorTicks;
    }

    public final ChartLabel getCaption() {
        return this.caption;
    }

    /**
     * Sets font of the axis labels.
     *
     * @param font font.
     */
    public final void setFont(TextFont font) {
        this.axis.setFont(Converters.toNFont(font));
    }

    /**
     * Sets text color of the axis labels.
     *
     * @param argb color.
     */
    public final void setTextColor(int argb) {
        this.axis.setTextColor(Converters.toNColor(argb));
    }

    /**
     * Sets data source, held weakly.
     *
     * @param source data source.
     */
    public final void setDataSource(ValueAxisSource source) {
        this.source = new WeakReference(source);
    }
}
