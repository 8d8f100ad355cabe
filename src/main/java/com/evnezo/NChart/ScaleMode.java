/*
 * Three scale modes: absolute, additive and percent.
 */
package com.evnezo.NChart;

public enum ScaleMode {
    Absolute,
    Additive,
    Percent
}
