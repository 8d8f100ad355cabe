/*
 * Runnable that moves the gallery to its touched index, but only while its pagePair is focused.
 */
package com.quaberix.flexcoder2.layout;

import com.quaberix.flexcoder2.util.FlexLog;

final class IndexRunnable implements Runnable {
		final TreeView gallery;

		IndexRunnable(TreeView galleryView) {
			gallery = galleryView;
		}

		@Override
		public final void run() {
			if (gallery.pagePair.focused == true) {
				String logLine = "@@@@@@@@@@@@@@@@@@q: Index = " + gallery.touchedIndex;
				FlexLog.teardown();
				gallery.setPosition(gallery.touchedIndex);
			}
		}
	}
