/*
 * Links pinch-zoom events on a page to the gallery's scrollers so that zooming and scrolling do
 * not fight. When a scale starts, scrolling along the gallery's axis is blocked and the horizontal
 * scroller is marked as scaling. An edge event re-enables the scroller for that axis once the
 * zoomed content reaches the matching edge. When the scale finishes, only the scaling mark is
 * cleared.
 */
package com.quaberix.flexcoder2.layout;

import android.util.Log;

import com.quaberix.flexcoder2.c.PageEvent;

final class ScaleEdgeListener implements PageEvent {
		final TreeView gallery;

		ScaleEdgeListener(TreeView galleryView) {
			gallery = galleryView;
		}

		@Override
		public final void onScaleStart() {
			if (gallery.layoutSettings.getSettings().orientation == Orientation.HORIZONTAL) {
				// Both flags make HorizontalScroller.allowsTouch refuse touches until an edge
				// event and the scale finish clear them.
				gallery.horizontalScroller.disableScroll();
				gallery.horizontalScroller.setScaling(true);
			} else if (gallery.layoutSettings.getSettings().orientation == Orientation.VERTICAL) {
				// In vertical layouts the vertical scroller is blocked, while the scaling mark
				// still goes on the horizontal scroller.
				gallery.horizontalScroller.setScaling(true);
				gallery.verticalScroller.disableScroll();
			}
			Log.e("matrix " + getClass().getName(), "SCALE START");
		}

		@Override
		public final void onImageTop() {
			Log.d("matrix " + getClass().getName(), "ON IMAGE TOP");
			// Top and bottom edges matter only for vertical layouts; left and right edges only for
			// horizontal ones.
			if (gallery.layoutSettings.getSettings().orientation == Orientation.VERTICAL) {
				gallery.verticalScroller.enableScroll();
			}
		}

		@Override
		public final void onImageBottom() {
			Log.d("matrix " + getClass().getName(), "ON IMAGE BOTTOM");
			if (gallery.layoutSettings.getSettings().orientation == Orientation.VERTICAL) {
				gallery.verticalScroller.enableScroll();
			}
		}

		@Override
		public final void onImageLeft() {
			Log.d("matrix " + getClass().getName(), "ON IMAGE LEFT");
			if (gallery.layoutSettings.getSettings().orientation == Orientation.HORIZONTAL) {
				gallery.horizontalScroller.enableScroll();
			}
		}

		@Override
		public final void onImageRight() {
			Log.d("matrix " + getClass().getName(), "ON IMAGE RIGHT");
			if (gallery.layoutSettings.getSettings().orientation == Orientation.HORIZONTAL) {
				gallery.horizontalScroller.enableScroll();
			}
		}

		@Override
		public final void onScaleFinish() {
			// Both branches clear the same flag and leave the disabled flags untouched, so
			// scrolling stays blocked until an edge event re-enables it.
			if (gallery.layoutSettings.getSettings().orientation == Orientation.HORIZONTAL) {
				gallery.horizontalScroller.setScaling(false);
			} else if (gallery.layoutSettings.getSettings().orientation == Orientation.VERTICAL) {
				gallery.horizontalScroller.setScaling(false);
			}
			Log.e("matrix " + getClass().getName(), "SCALE FINISH");
		}

	}
