package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DPointState;

/**
 * Wraps a native point state.
 */
@SuppressWarnings("UnusedDeclaration")
public final class PointState {

    Chart3DPointState state;

    /**
     * Private: instances come only from the factory methods.
     */
    private PointState(Chart3DPointState state) {
        this.state = state;
    }

    /**
     * Creates point state on circle 0.
     *
     * @param value value
     * @return point state.
     */
    public static PointState ofCircle(double value) {
        // The circle index is always 0; only the value varies.
        return new PointState(Chart3DPointState.pointStateWithCircleAndValue(0, value));
    }

    /**
     * Creates point state.
     *
     * @param x     x value.
     * @param value value.
     * @return point state.
     */
    public static PointState alignedToX(int x, double value) {
        return new PointState(Chart3DPointState.pointStateAlignedToX(x, value));
    }

}
