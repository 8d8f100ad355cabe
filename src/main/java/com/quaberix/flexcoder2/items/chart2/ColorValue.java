/*
 * Turns a colour string into an Android colour int with Color.parseColor, returning the stored
 * fallback when parsing throws. The static parseColor uses white as that fallback, so "#FF0000"
 * gives red and an unrecognised name gives Color.WHITE.
 */
package com.quaberix.flexcoder2.items.chart2;

import android.graphics.Color;

public final class ColorValue {
    private String colorName;
    private int fallbackColor;

    public ColorValue(String name, int fallback) {
        this.colorName = name;
        this.fallbackColor = fallback;
    }

    public static int parseColor(String name) {
        return new ColorValue(name, Color.WHITE).toColor();
    }

    public final int toColor() {
        int color;
        try {
            color = Color.parseColor(this.colorName);
        }
        catch(Exception exception) {
            color = this.fallbackColor;
        }
        return color;
    }
}
