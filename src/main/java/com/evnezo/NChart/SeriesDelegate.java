package com.evnezo.NChart;

/**
 * Delegate for series.
 */
public interface  SeriesDelegate {

    /**
     * Gets series name.
     *
     * @return series name.
     */
    public String getName();

    /**
     * Gets point for series.
     *
     * @param series chart series.
     * @return array of points.
     */
    public PointAnnotation[] getPoints(ChartSeries series);
}
