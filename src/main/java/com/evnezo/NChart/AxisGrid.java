package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DAxisGrid;

/**
 * Grid lines of an axis.
 */
public final class AxisGrid extends ChartElement {

    private final Chart3DAxisGrid grid;

    AxisGrid(Chart3DAxisGrid grid, ChartController owner) {
        this.grid = grid;
        this.attach(owner);
    }

    /**
     * Sets grid thickness.
     *
     * @param thickness thickness.
     */
    public final void setThickness(float thickness) {
        this.grid.setThickness(thickness);
    }

    /**
     * Sets grid color.
     *
     * @param argb color.
     */
    public final void setColor(int argb) {
        this.grid.setColor(Converters.toNColor(argb));
    }
}
