/*
 * Background task that polls the gallery's scroll offset every 100 ms until two reads in a row
 * match, then posts a SnapRunnable to the UI thread to snap to the settled position.
 */
package com.quaberix.flexcoder2.layout;

import android.os.AsyncTask;

import com.quaberix.flexcoder2.activities.DynamicActivity;

final class ScrollSettleTask extends AsyncTask<Void, Void, Integer> {
		final TreeView gallery;
		/**
		 * Starting values no real offset is expected to equal, so the first poll never counts as
		 * settled.
		 */
		int lastX = -100000;
		int lastY = -100000;

		ScrollSettleTask(TreeView galleryView) {
			gallery = galleryView;
		}

		// Polls the scroll position until it stops changing.
		private Integer awaitScrollStop() {
			while (true) {
				int x = 0, y = 0;
				// Only the axis of the current orientation is read; the other stays 0.
				if (gallery.layoutSettings.getSettings().orientation == Orientation.VERTICAL) {
					y = gallery.verticalScroller.getScrollY();
				} else {
					x = gallery.horizontalScroller.getScrollX();
				}
				if (x == lastX && y == lastY) {
					break;
				} else {
					lastX = x;
					lastY = y;
				}
				try {
					// Interruption is ignored and polling goes on until the scroll stops.
					Thread.sleep(100);
				} catch (InterruptedException ie) {
				}
			}
			// For vertical layouts this is always 0.
			return lastX;
		}

		@Override
		protected final Integer doInBackground(Void... v) {
			return awaitScrollStop();
		}

		@Override
		protected final void onPostExecute(Integer v) {

			// onPostExecute already runs on the UI thread, so runOnUiThread runs the snap at once.
			DynamicActivity.instance.runOnUiThread(new SnapRunnable(this));
		}
	}
