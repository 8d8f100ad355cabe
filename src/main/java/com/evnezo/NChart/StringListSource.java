package com.evnezo.NChart;

/**
 * Represents data source for the axis (i.e. time axis).
 */
public interface StringListSource {

    /**
     * Gets labels.
     *
     * @return labels
     */
    public String[] getLabels();
}
