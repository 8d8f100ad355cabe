package com.quaberix.flexcoder2.layout;

final class SnapRunnable implements Runnable {
		final ScrollSettleTask task;

		SnapRunnable(ScrollSettleTask scrollSettleTask) {
			task = scrollSettleTask;
		}

		@Override
		public final void run() {
			// Snaps only if snapping is still enabled and tree mode is on once the scroll has
			// settled.
			if (task.gallery.layoutSettings.getConfig().snapEnabled
					&& task.gallery.treeMode == true) {
				task.gallery.setCurrentIndex(task.gallery.getScrollIndex());
			}
		}
	}
