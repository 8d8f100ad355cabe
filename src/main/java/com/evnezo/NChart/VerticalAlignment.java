/*
 * Tooltip sends the ordinal to the native tooltip, so declaration order matters.
 */
package com.evnezo.NChart;

public enum VerticalAlignment {

    /**
     * Top.
     */
    Top,

    /**
     * Center.
     */
    Center,

    /**
     * Bottom.
     */
    Bottom

}
