/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.evnezo.NChart;

public interface ChartDelegate {
}
