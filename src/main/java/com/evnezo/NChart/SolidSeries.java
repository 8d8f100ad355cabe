package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DSolidSeries;

/**
 * Solid series.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class SolidSeries extends ChartSeries {

    /**
     * Fill brush.
     */
    private BrushOwner fill;

    /**
     * Border brush.
     */
    private BrushOwner borderBrush;

    /**
     * Sets fill brush.
     *
     * @param brush fill brush.
     */
    public final void setFill(BrushOwner brush) {
        // Keeps the wrapper and passes its native brush on; null clears the native fill. series
        // must be a Chart3DSolidSeries.
        this.fill = brush;

        ((Chart3DSolidSeries) series).setBrush(this.fill == null ? null : this.fill.getBrush());
    }

    /**
     * Sets border brush.
     *
     * @param brush border brush.
     */
    public final void setBorderBrush2(BrushOwner brush) {
        // Null clears the native border brush.
        this.borderBrush = brush;

        ((Chart3DSolidSeries) series).setBorderBrush(this.borderBrush == null ? null : this.borderBrush.getBrush());
    }

    /**
     * Sets border thickness.
     *
     * @param f thickness.
     */
    public final void setBorderThickness2(float f) {
        ((Chart3DSolidSeries) series).setBorderThickness(f);
    }
}
