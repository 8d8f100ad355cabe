package com.evnezo.NChart;

/**
 * Side of the axis the ticks are drawn on. The ordinal is sent to native code, so the order of
 * constants matters.
 */
public enum TicksType {
    Inner,
    Outer,
    Both
}
