package com.evnezo.NChart;

import android.content.Context;
import android.util.AttributeSet;

import com.evnezo.NFoundation.NPoint;
import com.evnezo.NFoundation.NRect;
import com.evnezo.NGraphics.GL.NGLDirectionalZoomEvent;
import com.evnezo.NGraphics.GL.NGLMultiTouchEvent;
import com.evnezo.NGraphics.GL.NGLPanEvent;
import com.evnezo.NGraphics.GL.NGLTapEvent;
import com.evnezo.NGraphics.GL.NGLTouch;
import com.evnezo.charting3d.Chart3D;

/**
 * Chart view.
 */
public class NChartView extends ChartView {

    static {
        // Loaded once, when the class is first used, so the native chart library is present before
        // any method below calls into it.
        System.loadLibrary("nchart3d");
    }

    private ChartController chartController;

    /**
     * Created on the first touch and then reused; later touches only update its location and
     * phase.
     */
    private NGLTouch touch;

    /**
     * Decided at phase 0 and cleared once the phase reaches 2 or more, so it holds for the whole
     * gesture.
     */
    private boolean panning;

    /**
     * Creates new chart view.
     *
     * @param ctx context.
     */
    public NChartView(Context ctx) {
        super(ctx);
    }

    /**
     * Creates new chart view from attributes.
     *
     * @param context context.
     * @param aSet    attribute set.
     */
    public NChartView(Context context, AttributeSet aSet) {
        super(context, aSet);
    }

    @Override
    public final void onSurfaceCreated() {
        // Every callback goes through init(), which stays null until a native chart can be made;
        // events before that are dropped.
        if (init() != null)
            init().getChart().initGL();
    }

    @Override
    public final void onTouch(int phase, float x, float y) {
        if (init() != null) {
            if (touch == null)
                touch = NGLTouch.touch(new NPoint(x, y), phase);
            else {
                touch.setLocation(new NPoint(x, y));
                touch.setPhase(phase);
            }

            // Always sent as a multi-touch event with a count of 1, built from the shared touch.
            init().getChart().dispatchEvent(NGLMultiTouchEvent.multiTouchEvent(touch, 1));
        }
    }

    @Override
    public final void onResize(int w, int h) {
        if (init() != null)
            init().getChart().setFrame(new NRect(w, h));
    }

    /**
     * Scaling event.
     *
     * @param phase phase.
     * @param point pivot point.
     * @param scale scale factor.
     * @param angle angle.
     */
    @Override
    public final void onScale(int phase, NPoint point, float scale, float angle) {
        if (init() != null) {
            // Bits 0x40, 0x20 and 0x10 gate zooming along x, y and z.
            final int mode = init().getInteractionMode();

            final boolean x = (mode & 0x40) != 0;
            final boolean y = (mode & 0x20) != 0;
            final boolean z = (mode & 0x10) != 0;

            float zoomAngle = 0;
            boolean auto = true;
            // With exactly one axis bit set, the zoom is pinned to that axis: 0x40 gives angle 1,
            // 0x20 gives 0 and 0x10 gives 2. With no bit set, the scale is ignored. With two or
            // three bits set, the gesture's own angle is kept.
            if (init().isZoomToAllowed()) {
                if (x || y || z) {
                    if (x && !y && !z) {
                        zoomAngle = 1f;
                        auto = false;
                    } else if (!x && y && !z) {
                        zoomAngle = 0f;
                        auto = false;
                    } else if (!x && !y && z) {
                        zoomAngle = 2f;
                        auto = false;
                    }

                } else
                    return;
            }

            if (auto)
                zoomAngle = angle;

            // check if the user is attempting to zoom by axis that they want to enable
            switch (init().getChart().zoomDirectionForAngle(zoomAngle)) {
                // Direction 4 is checked against the x flag, the same as direction 1.
                case 1: // x;
                case 4:
                    if (!x)
                        return;
                    break;
                case 0: // none;
                    return;
                case 2: // y;
                    if (!y)
                        return;
                    break;
                case 3: // z;
                    if (!z)
                        return;
                    break;
            }

            final NGLDirectionalZoomEvent event = NGLDirectionalZoomEvent.directionalZoomEvent(point,
                    phase,
                    2,
                    scale,
                    0,
                    zoomAngle);

            init().getChart().dispatchEvent(event);
        }
    }

    /**
     * Panning event.
     *
     * @param phase          phase.
     * @param point          base point.
     * @param numTouches     number of touches.
     * @param translation    translation vector.
     * @param velocityVector velocity vector.
     */
    @Override
    public final void onGesture(int phase, NPoint point, int numTouches,
            NPoint translation, NPoint velocityVector) {
        if (init() != null) {
            // at the first phase decide whether this gesture pans:
            // always on a 2D chart, on a 3D chart only with two or more touches
            if (phase == 0)
                panning = !init().isDrawnIn3D() || numTouches >= 2;

            // a gesture that does not pan is passed on as a single touch
            if (!panning && numTouches > 1)
                numTouches = 1;

            // drop the horizontal component when that direction is not allowed
            if (((panning && (init().getInteractionMode() & 2) == 0) ||
                    (!panning && (init().getInteractionMode() & 8) == 0))) {

                // Bit 2 governs panning gestures and bit 8 governs the others. In wheel mode the
                // velocity keeps its horizontal part.
                translation = new NPoint(0, translation.getY());

                if (!init().getChart().isInWheelMode()) {
                    velocityVector = new NPoint(0, velocityVector.getY());
                }
            }

            // drop the vertical component when that direction is not allowed
            if ((panning && (init().getInteractionMode() & 1) == 0)
                    || (!panning && (init().getInteractionMode() & 4) == 0)) {

                // Bit 1 governs panning gestures and bit 4 governs the others. In wheel mode the
                // velocity keeps its vertical part.
                translation = new NPoint(translation.getX(), 0);

                if (!init().getChart().isInWheelMode()) {
                    velocityVector = new NPoint(velocityVector.getX(), 0);
                }
            }

            final NGLPanEvent event = NGLPanEvent.panEvent(point, phase, numTouches, translation, velocityVector);
            init().getChart().dispatchEvent(event);

            // Cleared only after dispatch, so the last event of the gesture is still treated as a
            // pan.
            if (phase >= 2)
                panning = false;
        }
    }

    @Override
    public final void onTap(NPoint point) {
        if (init() != null) {
            final NGLTapEvent event = NGLTapEvent.tapEvent(point, 1, 1);
            event.setShouldPickColor(true);
            init().getChart().dispatchEvent(event);
        }
    }

    /**
     * Initialize chart controller.
     *
     * @return chart controller.
     */
    public final ChartController init() {
        // Built lazily and cached. If no chart can be made yet, null is returned and the next call
        // tries again.
        if (chartController == null) {
            final Chart3D c = Chart3D.chart3D(getRenderManager());

            if (c != null)
                chartController = new ChartController(c);
        }
        return chartController;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
