package com.evnezo.NChart;

/**
 * Provides size axis with data information.
 */
public interface NumberSource {

    /**
     * Gets size of min element.
     *
     * @return size.
     */
    public Number minValue();

    /**
     * Gets size of max element.
     *
     * @return size.
     */
    public Number maxValue();
}
