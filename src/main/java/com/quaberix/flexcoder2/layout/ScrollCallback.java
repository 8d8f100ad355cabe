/*
 * Fallback callback whose failure handler makes the gallery refresh its contents through
 * notifyDataChanged.
 */
package com.quaberix.flexcoder2.layout;

import com.quaberix.flexcoder2.net.callbacks.FallbackCallback;

final class ScrollCallback extends FallbackCallback {
		final TreeView gallery;

		ScrollCallback(TreeView galleryView) {
			gallery = galleryView;
		}

		@Override
		public final void onFailure() {
			gallery.notifyDataChanged();
		}
	}
