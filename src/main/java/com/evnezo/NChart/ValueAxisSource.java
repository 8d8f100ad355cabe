package com.evnezo.NChart;

/**
 * Represents data source for the value axes.
 */
public interface ValueAxisSource {

    /**
     * Gets labels of the axis.
     *
     * @param axis value axis.
     * @return labels, or null for none.
     */
    public String[] getLabels(ChartValueAxis axis);
}
