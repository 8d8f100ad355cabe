/*
 * Listener for the scale-in animation started in ChartController.load2. All three callbacks are
 * empty, and the owner is only stored.
 */
package com.quaberix.flexcoder2.items.chart;

import android.view.animation.Animation;

final class ChartAnimationListener implements Animation.AnimationListener {
	final ChartController owner;

	ChartAnimationListener(ChartController chartController) {
		this.owner = chartController;
	}

	@Override
	public final void onAnimationEnd(Animation a) {

	}

	@Override
	public final void onAnimationRepeat(Animation a) {
	}

	@Override
	public final void onAnimationStart(Animation a) {
	}
}
