package com.evnezo.NChart;

/**
 * Base class for elements that carry a brush.
 */
public abstract class StyledElement extends ChartChild {

    int borderColor;

    BrushOwner brush;

    /**
     * Does nothing here; Tooltip overrides it to store and apply the brush.
     */
    public void setBrush(BrushOwner brush) {

    }

    public final BrushOwner getBrush() {
        return this.brush;
    }
}
