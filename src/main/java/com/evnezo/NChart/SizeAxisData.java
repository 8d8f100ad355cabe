/*
 * Supplies the size axis range from a NumberSource held through a weak reference, turning each
 * bound into a native number built from a double.
 */
package com.evnezo.NChart;

import com.evnezo.NFoundation.NNumber;
import com.evnezo.charting3d.Chart3DSizeAxis;

import java.lang.ref.WeakReference;

/**
 * Size axis data.
 */
@SuppressWarnings("UnusedDeclaration")
public final class SizeAxisData extends ChartElement {

    private final Chart3DSizeAxis axis;

    /**
     * While this is null or its referent has been collected, both getters return null.
     */
    private WeakReference source;

    SizeAxisData(Chart3DSizeAxis axis, ChartController owner) {
        this.axis = axis;
        this.attach(owner);
    }

    /**
     * Gets minimum size.
     *
     * @return value.
     */
    final NNumber getMinSize() {
        Number val = null;

        if (this.source != null &&
                this.source.get() != null) {
            val = ((NumberSource) this.source.get()).minValue();
        }

        // Any Number subtype is widened to double, so a Long of 5 becomes 5.0; a null from the
        // source stays null.
        return val == null ? null : NNumber.numberWithDouble(val.doubleValue());
    }

    /**
     * Gets maximum size.
     *
     * @return value.
     */
    final NNumber getMaxSize() {
        Number val = null;

        if (this.source != null &&
                this.source.get() != null) {
            val = ((NumberSource) this.source.get()).maxValue();
        }

        return val == null ? null : NNumber.numberWithDouble(val.doubleValue());
    }
}
