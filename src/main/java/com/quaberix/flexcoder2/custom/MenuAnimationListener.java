package com.quaberix.flexcoder2.custom;

import android.animation.Animator;
import android.view.View;

/**
 * Removes the hardware layer from the menu panel when the animation is done.
 */
final class MenuAnimationListener implements Animator.AnimatorListener {
    final LeftRightMenuLayout layout;

    MenuAnimationListener(LeftRightMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    /**
     * Every child is reset. Android also calls this after a cancel, so the layer is dropped in
     * both cases.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
		// Menu hardware layer
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}
}
