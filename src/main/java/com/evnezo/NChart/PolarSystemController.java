/*
 * Adapter over the native polar system: it attaches to the owner controller and builds azimuth
 * axis, radius axis and grid adapters over the native parts. Its update hides the polar system.
 */
package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DPolarSystem;

public final class PolarSystemController extends ChartElement {

    private final Chart3DPolarSystem polarSystem;

    final ChartValueAxis azimuthAxis;

    final ChartValueAxis radiusAxis;

    private final AxisGrid grid;

    PolarSystemController(Chart3DPolarSystem polarSystem, ChartController owner) {
        this.polarSystem = polarSystem;
        this.attach(owner);

        this.azimuthAxis = new ChartValueAxis(polarSystem.azimuthAxis(), owner);
        this.radiusAxis = new ChartValueAxis(polarSystem.radiusAxis(), owner);
        this.grid = new AxisGrid(polarSystem.grid(), owner);
    }

    @Override
    public final void onUpdate() {
        this.polarSystem.setVisible(false);
    }
}
