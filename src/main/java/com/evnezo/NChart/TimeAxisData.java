/*
 * Adapter over the native time axis. On construction it attaches to the owner, turns off
 * step-by-step timeline playback, and copies the axis font and colors into Java fields; on update
 * it hides the axis. getLabels turns the labels of a weakly held StringListSource into a native
 * string array.
 */
package com.evnezo.NChart;

import com.evnezo.NFoundation.NArray;
import com.evnezo.NFoundation.NMutableArray;
import com.evnezo.NFoundation.NString;
import com.evnezo.widgets.NWTimeAxis;

import java.lang.ref.WeakReference;

/**
 * Time axis data.
 */
@SuppressWarnings("UnusedDeclaration")
public final class TimeAxisData extends ChartElement {

    private final NWTimeAxis axis;

    /**
     * Weakly held StringListSource; while it is null or cleared, getLabels returns null.
     */
    private WeakReference source;

    private TextFont font;

    private int labelsColor;

    private int tickColor;

    TimeAxisData(NWTimeAxis axis, ChartController owner) {
        this.axis = axis;

        this.attach(owner);

        this.axis.setPlayTimelineStepByStep(false);

        this.font = Converters.toFontSpec(this.axis.font());
        this.labelsColor = Converters.toArgb(this.axis.labelsColor());
        this.tickColor = Converters.toArgb(this.axis.tickColor());
    }

    @Override
    public final void onUpdate() {
        this.axis.setVisible(false);
    }

    final NArray getLabels() {
        String[] labels = null;

        if (this.source != null &&
                this.source.get() != null) {
            labels = ((StringListSource) this.source.get()).getLabels();
        }

        // A null or empty label array both yield null rather than an empty native array.
        if (labels != null &&
                labels.length != 0) {

            NMutableArray array = NMutableArray.mutableArray();

            // Labels are added in source order, one native string per entry.
            for (String label : labels) {
                array.addObject(NString.stringWithJString(label));
            }


            return array;
        }

        return null;
    }

}
