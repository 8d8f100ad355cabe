package com.evnezo.NChart;

import com.evnezo.widgets.NWBrush;

/**
 * Base class of the fills: holds one native brush.
 */
public abstract class BrushOwner {

    /**
     * Native brush.
     */
    private NWBrush brush;

    /**
     * Gets native brush.
     *
     * @return native brush.
     */
    final NWBrush getBrush() {
        return this.brush;
    }

    /**
     * Sets native brush.
     *
     * @param brush native brush.
     */
    final void setBrush(NWBrush brush) {
        this.brush = brush;
    }

    /**
     * Sets opacity of the native brush.
     *
     * @param opacity opacity.
     */
    public final void setOpacity(float opacity) {
        this.brush.setOpacity(opacity);
    }
}
