package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DAxisTicks;

/**
 * Ticks of a value axis.
 */
public final class AxisTicks extends ChartElement {

    private final Chart3DAxisTicks ticks;

    AxisTicks(Chart3DAxisTicks ticks, ChartController owner) {
        this.ticks = ticks;
        this.attach(owner);
    }

    /**
     * Sets ticks type.
     *
     * @param type ticks type.
     */
    public final void setType(TicksType type) {
        this.ticks.setType(type.ordinal());
    }

    /**
     * Sets ticks length.
     *
     * @param length length.
     */
    public final void setLength(float length) {
        this.ticks.setLength(length);
    }

    /**
     * Sets ticks thickness.
     *
     * @param thickness thickness.
     */
    public final void setThickness(float thickness) {
        this.ticks.setThickness(thickness);
    }

    /**
     * Sets ticks color.
     *
     * @param argb color.
     */
    public final void setColor(int argb) {
        this.ticks.setColor(Converters.toNColor(argb));
    }
}
