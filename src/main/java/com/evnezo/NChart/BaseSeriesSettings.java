package com.evnezo.NChart;

/**
 * Base class for other series settings.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class BaseSeriesSettings extends SeriesSettings {

}
