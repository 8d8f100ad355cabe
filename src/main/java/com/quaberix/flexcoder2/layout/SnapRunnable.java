package com.quaberix.flexcoder2.layout;

final class SnapRunnable implements Runnable {
		final ScrollSettleTask task;

		SnapRunnable(ScrollSettleTask scrollSettleTask) {
			task = scrollSettleTask;
		}

		@Override
		public final void run() {
			// Snaps only if snapping is still enabled and the scroll is not locked once it has
			// settled.
			if (task.gallery.layoutSettings.getSettings().snapEnabled
					&& !task.gallery.layoutSettings.getSettings().lockScroll) {
				task.gallery.setCurrentIndex(task.gallery.getScrollIndex());
			}
		}
	}
