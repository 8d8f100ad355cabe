package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DCartesianSystem;

/**
 * Cartesian system of the chart.
 */
public final class CartesianChart extends ChartElement {

    private final Chart3DCartesianSystem cartesianSystem;

    final ChartValueAxis xAxis;

    final ChartValueAxis sxAxis;

    final ChartValueAxis yAxis;

    final ChartValueAxis syAxis;

    final ChartValueAxis zAxis;

    final ChartValueAxis szAxis;

    /**
     * Grid of the x axis along y: the vertical lines.
     */
    private final AxisGrid verticalGrid;

    /**
     * Grid of the y axis along x: the horizontal lines.
     */
    private final AxisGrid horizontalGrid;

    /**
     * Attaches to the owner before the axis and grid wrappers are made with that same owner.
     */
    CartesianChart(Chart3DCartesianSystem cartesianSystem, ChartController owner) {
        this.cartesianSystem = cartesianSystem;
        this.attach(owner);

        this.xAxis = new ChartValueAxis(cartesianSystem.xAxis(), owner);
        this.sxAxis = new ChartValueAxis(cartesianSystem.sxAxis(), owner);
        this.yAxis = new ChartValueAxis(cartesianSystem.yAxis(), owner);
        this.syAxis = new ChartValueAxis(cartesianSystem.syAxis(), owner);
        this.zAxis = new ChartValueAxis(cartesianSystem.zAxis(), owner);
        this.szAxis = new ChartValueAxis(cartesianSystem.szAxis(), owner);
        this.verticalGrid = new AxisGrid(cartesianSystem.xAlongY(), owner);
        this.horizontalGrid = new AxisGrid(cartesianSystem.yAlongX(), owner);
    }

    /**
     * Sets border thickness.
     *
     * @param thickness thickness.
     */
    public final void setBorderThickness(float thickness) {
        this.cartesianSystem.setBorderThickness(thickness);
    }

    /**
     * Sets border color.
     *
     * @param argb color.
     */
    public final void setBorderColor(int argb) {
        this.cartesianSystem.setBorderColor(Converters.toNColor(argb));
    }

    /**
     * Sets how series are stacked on the axes; the ordinal goes to native code.
     *
     * @param scaleMode scale mode.
     */
    public final void setAxesType(ScaleMode scaleMode) {
        this.cartesianSystem.setAxesType(scaleMode.ordinal());
    }

    public final ChartValueAxis getXAxis() {
        return this.xAxis;
    }

    public final ChartValueAxis getYAxis() {
        return this.yAxis;
    }

    public final AxisGrid getVerticalGrid() {
        return this.verticalGrid;
    }

    public final AxisGrid getHorizontalGrid() {
        return this.horizontalGrid;
    }
}
