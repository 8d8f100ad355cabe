/*
 * Texture brush owner that either creates an empty native texture brush or wraps an existing one,
 * copying its bitmap and background color into Java fields.
 */
package com.evnezo.NChart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnezo.NGraphics.NBitmap;
import com.evnezo.widgets.NWBrush;
import com.evnezo.widgets.NWTextureBrush;

/**
 * Texture fill.
 */
public final class TextureFill extends BrushOwner {

    private Bitmap bitmap;

    private int backgroundColor;

    /**
     * Creates texture fill.
     */
    TextureFill() {
        this.setBrush(NWTextureBrush.textureBrush());
    }

    /**
     * Creates texture fill.
     *
     * @param b brush.
     */
    TextureFill(NWBrush b) {
        this.setBrush(b);
        NBitmap nativeBitmap = ((NWTextureBrush) b).bitmap();
        if (nativeBitmap == null) {
            this.bitmap = null;
        } else {
            // The pixel data is decoded as an encoded image; BitmapFactory returns null when it
            // cannot decode the bytes, so bitmap may end up null.
            byte[] data = nativeBitmap.pixelData().jByteArray();
            this.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        this.backgroundColor = Converters.toArgb(((NWTextureBrush) b)
                .backgroundColor());
    }
}
