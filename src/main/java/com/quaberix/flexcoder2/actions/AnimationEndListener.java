/*
 * Refreshes the current page's layout when a view animation ends, so an item moved by
 * TranslateAnimationAction settles where its new constraints place it.
 */
package com.quaberix.flexcoder2.actions;

import android.view.animation.Animation;

import com.quaberix.flexcoder2.config.pages.PageManager;

final class AnimationEndListener implements Animation.AnimationListener {

	final TranslateAnimationAction owner;

	AnimationEndListener(TranslateAnimationAction parent) {
		super();
		owner = parent;
	}

	/**
	 * A translate animation only shifts how the view is drawn, so this refresh is what moves the
	 * item for real.
	 */
	public void onAnimationEnd(Animation animation) {
		PageManager.instance.getCurrentPage().refreshLayout();
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {

	}
}
