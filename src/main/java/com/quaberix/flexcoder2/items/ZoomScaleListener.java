/*
 * Drives pinch zoom for a ZoomableImageView by writing directly into its package-visible scale,
 * matrix and gesture flags from ScaleGestureDetector callbacks.
 */
package com.quaberix.flexcoder2.items;

import android.view.ScaleGestureDetector;

final class ZoomScaleListener extends
		ScaleGestureDetector.SimpleOnScaleGestureListener {

	final ZoomableImageView owner;

	ZoomScaleListener(ZoomableImageView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		owner.scaling = true;
		float mScaleFactor = detector.getScaleFactor();
		float origScale = owner.scale;
		owner.scale *= mScaleFactor;
		// The cumulative scale is clamped to [minScale, maxScale] and the step factor recomputed
		// so the matrix matches, e.g. scale 4 times factor 1.5 gives 6, clamped to 5, so the
		// matrix scales by 5/4 = 1.25.
		if (owner.scale > owner.maxScale) {
			owner.scale = owner.maxScale;
			mScaleFactor = owner.maxScale / origScale;
		} else if (owner.scale < owner.minScale) {
			owner.scale = owner.minScale;
			mScaleFactor = owner.minScale / origScale;
		}

		// While the scaled content still fits the view on either axis, zoom pivots on the view
		// centre; otherwise it follows the gesture's focus point.
		if (owner.contentWidth * owner.scale <= owner.viewWidth
				|| owner.contentHeight * owner.scale <= owner.viewHeight) {
			owner.matrix.postScale(mScaleFactor, mScaleFactor, owner.viewWidth / 2,
					owner.viewHeight / 2);
		} else {
			owner.matrix.postScale(mScaleFactor, mScaleFactor,
					detector.getFocusX(), detector.getFocusY());
		}

		owner.clampToBounds();

		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		owner.swipedLeft = owner.swipedUp = owner.swipedRight = owner.swipedDown = false;
		// touchMode 2 keeps the one-finger pan branch in onTouch from running during the pinch;
		// only the first pinch snapshots the current image matrix into savedMatrix.
		owner.touchMode = 2;
		if (owner.listener != null) {
			owner.listener.onScaleStart();
		}
		if (!owner.fitDone) {
			float[] f = new float[9];
			owner.getImageMatrix().getValues(f);
			owner.savedMatrix.setValues(f);
			owner.fitDone = true;
		}
		owner.values = null;
		owner.scaling = true;
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
		owner.scaling = false;
		if (owner.listener != null)
			owner.listener.onScaleFinish();
	}

}
