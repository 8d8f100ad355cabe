/*
 * Runnable that reads both scrollers' current offsets and recomputes the gallery's visible pages
 * from them.
 */
package com.quaberix.flexcoder2.layout;

final class ScrollPositionRunnable implements Runnable {
		final TreeView gallery;

		ScrollPositionRunnable(TreeView galleryView) {
			gallery = galleryView;
		}

		@Override
		public final void run() {
			int oldX = gallery.horizontalScroller.getScrollX(), oldY = gallery.verticalScroller
					.getScrollY();
			gallery.updateVisiblePages(oldX, oldY);
		}
	}
