/*
 * Abstract base adding nothing to ChartChild beyond its chart attachment.
 */
package com.evnezo.NChart;

public abstract class ChartElement extends ChartChild {

}
