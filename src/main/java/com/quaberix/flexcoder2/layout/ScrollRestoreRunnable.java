/*
 * Runnable that recomputes the gallery's layout metrics and pages, lays the content out again,
 * restores the selection and refreshes the visible pages.
 */
package com.quaberix.flexcoder2.layout;

final class ScrollRestoreRunnable implements Runnable {
		final TreeView gallery;

		ScrollRestoreRunnable(TreeView galleryView) {
			gallery = galleryView;
		}

		@Override
		public final void run() {
			gallery.updateLayoutMetrics();
			gallery.rebuildPages();
			// The offsets are read before layoutContent, so visible pages are recomputed for the
			// position held before the new layout.
			int oldX = gallery.horizontalScroller.getScrollX(), oldY = gallery.verticalScroller
					.getScrollY();

			gallery.layoutContent();

			// With fixed focus the selection is applied through setCurrentIndex; otherwise only
			// updateSelectedPage is called with the same index.
			if (gallery.layoutSettings.getSettings().fixedFocus) {
				gallery.setCurrentIndex(gallery.selectedIndex);
			} else {
				gallery.updateSelectedPage(gallery.selectedIndex);
			}

			gallery.updateVisiblePages(oldX, oldY);
		}
	}
