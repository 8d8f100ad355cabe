/*
 * Runnable that recomputes the gallery's visible pages for the vertical scroller's last offset,
 * with the horizontal offset 0.
 */
package com.quaberix.flexcoder2.layout;

final class VerticalScrollRunnable implements Runnable {
		final VerticalScroller scroller;

		VerticalScrollRunnable(VerticalScroller verticalScroller) {
			scroller = verticalScroller;
		}

		@Override
		public final void run() {
			scroller.gallery.updateVisiblePages(0, scroller.scrollY);
		}
	}
