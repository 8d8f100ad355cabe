/*
 * Runnable that VerticalScroller posts when the viewport reaches the end of the content, asking
 * the gallery to load more items.
 */
package com.quaberix.flexcoder2.layout;

final class ScrollRangeRunnable implements Runnable {
		final VerticalScroller scroller;

		ScrollRangeRunnable(VerticalScroller verticalScroller) {
			scroller = verticalScroller;
		}

		@Override
		public final void run() {
			scroller.gallery.loadMore();
		}
	}
