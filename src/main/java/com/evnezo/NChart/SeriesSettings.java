package com.evnezo.NChart;

/**
 * Base class for series settings.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class SeriesSettings {

    /**
     * Series settings.
     */
    com.evnezo.charting3d.Chart3DSettings settings;
}
