/*
 * Builds a native pie settings object and sets its hole ratio to 0 on each update.
 */
package com.evnezo.NChart;

import com.evnezo.charting3d.Chart3DPieSeriesSettings;

public final class PieSeriesSettings extends BaseSeriesSettings {

    public PieSeriesSettings() {
        super();
        this.settings = Chart3DPieSeriesSettings.pieSeriesSettings();
    }

    public final void onUpdate() {
        Chart3DPieSeriesSettings settings = (Chart3DPieSeriesSettings) this.settings;

        settings.setHoleRatio(0);
    }
}
