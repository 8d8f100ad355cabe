/*
 * Runnable that hides the gallery's loading bar, but only while the gallery can load more items
 * and the bar exists.
 */
package com.quaberix.flexcoder2.layout;

import android.view.View;

final class HideDetailRunnable implements Runnable {
		final TreeView gallery;

		HideDetailRunnable(TreeView galleryView) {
			gallery = galleryView;
		}

		@Override
		public final void run() {
			if (gallery.canLoadMore() && gallery.loadingBar != null) {
				gallery.loadingBar.setVisibility(View.GONE);
			}
		}
	}
