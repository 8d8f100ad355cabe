package com.evnezo.NChart;

import com.evnezo.widgets.NWBrush;
import com.evnezo.widgets.NWSolidColorBrush;

/**
 * Solid color fill.
 */
public final class SolidColorFill extends BrushOwner {

    /**
     * Color.
     */
    private int color;

    /**
     * Create solid color fill.
     */
    public SolidColorFill() {
        // The default brush color is read back so the stored ARGB matches the native brush.
        this.setBrush(NWSolidColorBrush.solidColorBrush());

        this.setColor(Converters.toArgb(((NWSolidColorBrush) getBrush()).color()));
    }

    /**
     * Create solid color fill.
     *
     * @param color color.
     */
    public SolidColorFill(int color) {
        this.setBrush(NWSolidColorBrush.solidColorBrush(Converters.toNColor(color)));

        this.setColor(color);
    }

    /**
     * Creates solid color fill.
     *
     * @param b brush.
     */
    SolidColorFill(NWBrush b) {
        // b must be an NWSolidColorBrush or the cast fails. The color is only read back; nothing
        // is written to the brush.
        this.setBrush(b);
        this.color = Converters.toArgb(((NWSolidColorBrush)
                b).color());
    }

    /**
     * Sets color.
     *
     * @param color color.
     */
    private void setColor(int color) {
        ((NWSolidColorBrush) getBrush()).setColor(Converters.toNColor(color));
        this.color = color;
    }
}
