package com.evnezo.NChart;

/**
 * Kind of a value axis, as reported by the native axis. The ordinal comes from native code, so the
 * order of constants matters.
 */
public enum AxisKind {
    X,
    Y,
    Z,
    SX,
    SY,
    SZ,
    Azimuth,
    Radius
}
