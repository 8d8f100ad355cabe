/*
 * Copies the layout's width and height into its edgeOffset and edgeMargin fields on the first
 * pre-draw, once sizes are known, then unregisters itself.
 */
package com.quaberix.flexcoder2.custom;

import android.view.ViewTreeObserver;

/**
 * Saves some metrics once they're calculated.
 */
final class LeftRightSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final LeftRightMenuLayout layout;

    LeftRightSizeListener(LeftRightMenuLayout layout) {
        this.layout = layout;
    }

	@Override
	public final boolean onPreDraw() {
		// Removing itself first means the values are captured only once; returning true lets that
		// frame draw.
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		layout.edgeOffset = layout.getWidth();
		layout.edgeMargin = layout.getHeight();
		return true;
	}
}
