/*
 * Static conversions between native color, font and string objects and their Java forms. A null
 * native color becomes 0, a null native font or string becomes null, and a null or unresolvable
 * TextFont falls back to a system font.
 */
package com.evnezo.NChart;

import android.graphics.Color;
import android.util.Log;

import com.evnezo.NFoundation.NString;
import com.evnezo.NGraphics.NColor;
import com.evnezo.NGraphics.NFont;

abstract class Converters {

    /**
     * Null maps to 0, which is fully transparent black.
     */
    static int toArgb(NColor c) {
        return c == null
                ? 0
                : Color.argb(c.a(), c.r(), c.g(), c.b());
    }

    static TextFont toFontSpec(NFont f) {
        return f == null
                ? null
                : new TextFont(f.name().jString(), f.style(), f.size());
    }

    /**
     * Splits the packed ARGB int into channels; note the native factory takes alpha last.
     */
    static NColor toNColor(int argb) {
        return NColor.colorWithRGBA(Color.red(argb),
                Color.green(argb), Color.blue(argb),
                Color.alpha(argb));
    }

    static NFont toNFont(TextFont font) {
        if (font == null) {
            Log.w("NChart3D", "bad font specified, falling back to system font.");
            return NFont.systemFontOfSize(12);
        } else {
            NFont f = NFont.fontWithName(NString.stringWithJString(font.getName()),
                    font.getSize(),
                    font.getStyle());
            // The fallback here keeps the requested size, while the null-font case uses 12.
            if (f == null) {
                Log.w("NChart3D", "bad font specified, falling back to system font.");
                return NFont.systemFontOfSize(font.getSize());
            } else
                return f;
        }
    }

    static String toJavaString(NString str) {
        return str == null ? null : str.jString();
    }

}
