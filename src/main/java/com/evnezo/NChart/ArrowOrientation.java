/*
 * Arrow sides for tooltips; Tooltip passes the ordinal to the native tooltip, so declaration order
 * matters.
 */
package com.evnezo.NChart;

public enum ArrowOrientation {
    None,
    Left,
    Right,
    Bottom,
    Top
}
