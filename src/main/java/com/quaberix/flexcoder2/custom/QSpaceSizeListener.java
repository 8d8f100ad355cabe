/*
 * Copies the QSpaceLayout's size into its width and height fields on the first pre-draw, then
 * unregisters itself.
 */
package com.quaberix.flexcoder2.custom;

import android.view.ViewTreeObserver;

/**
 * Saves some metrics once they're calculated.
 */
final class QSpaceSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final QSpaceLayout layout;

    QSpaceSizeListener(QSpaceLayout layout) {
        this.layout = layout;
    }

	@Override
	public final boolean onPreDraw() {
		// Removing itself first keeps the sizes from being rewritten on later frames.
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		layout.width = layout.getWidth();
		layout.height = layout.getHeight();
		return true;
	}
}
