/*
 * Horizontal scroll container for a TreeView. It decides which touches it accepts, records the
 * scroll offset and direction, and refreshes the gallery's visible pages as it scrolls. When the
 * finger lifts it either starts a ScrollSettleTask to snap once scrolling stops, or jumps one
 * screen of columns in the drag direction. ScaleEdgeListener sets the disabled and scaling flags.
 * The settle task is held in gallery.listener and is cancelled whenever a new touch arrives.
 */
package com.quaberix.flexcoder2.layout;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

final class HorizontalScroller extends HorizontalScrollView {
		final TreeView gallery;
		/**
		 * Last left offset seen in onScrollChanged.
		 */
		public int scrollX = 0;
		/**
		 * Signed size of the last scroll step larger than 2 px; its sign picks the paging
		 * direction. It is reset on ACTION_DOWN and after a paging jump.
		 */
		int scrollDelta = 0;
		private boolean disabled = false;
		private boolean scaling = false;

		public HorizontalScroller(TreeView galleryView, Context context) {
			super(context);
			gallery = galleryView;
		}

		/**
		 * Start point of the current touch; (0, 0) is treated as not yet set.
		 */
		PointF touchDown = new PointF();

		private boolean allowsTouch(android.view.MotionEvent event) {
			Log.i("ontouch", "mIsDisable : " + disabled + " isScaling : "
					+ scaling);
			// Touches are refused while scrolling is disabled, while a pinch scale is running, or
			// when more than one finger is down, so multi-touch gestures reach the child views
			// instead.
			if (disabled == true || scaling == true || event.getPointerCount() > 1) {
				return false;
			}
			return true;
		}

		public final void disableScroll() {
			disabled = true;
		}

		public final void setScaling(boolean scaling) {
			this.scaling = scaling;
		}

		public final void enableScroll() {
			disabled = false;
		}

		@Override
		public final boolean onInterceptTouchEvent(MotionEvent event) {
			boolean b = allowsTouch(event);
			Log.e("ontouch control", "" + b);

			if (b) {
				// A failure in the base intercept is treated as not intercepting.
				try {
					return super.onInterceptTouchEvent(event);
				} catch (Exception e1) {

				}
			}

			return false;
		}

		@Override
		protected final void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
			// The current page is recomputed only when the layout bounds actually changed.
			if (changed) {
				gallery.updateCurrentPage();
			}
		}

		@Override
		protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
			scrollX = l;
			// Steps of 2 px or less leave scrollDelta alone, so small jitter at the end of a drag
			// does not erase the direction.
			if (Math.abs(oldl - l) > 2) {
				scrollDelta = l - oldl;
			}
			// The test uses the previous offset, so pages are refreshed while scrolling starts
			// from inside the content width.
			if (oldl <= gallery.contentWidth) {
				gallery.updateVisiblePages(scrollX, 0);
			}
			super.onScrollChanged(l, t, oldl, oldt);
		}

		@Override
		public final boolean onTouchEvent(MotionEvent ev) {
			if (allowsTouch(ev)) {
				// While the scroll is locked the event is consumed without scrolling.
				if (gallery.layoutSettings.getSettings().lockScroll)
					return true;
				Log.i("ontouch", "TREE ON TOUCH");
				int action = ev.getAction();
				// Any new touch cancels a running settle task and drops it, so a new task is
				// created when the finger lifts.
				if (gallery.listener != null) {
					boolean kill = gallery.listener.cancel(true);
					gallery.listener = null;
				}
				switch (action) {
				default:
					// Move and other actions record the start point only if ACTION_DOWN did not
					// set it.
					if (touchDown.x == 0 && touchDown.y == 0) {
						touchDown.set(ev.getX(), ev.getY());
					}
					break;
				case MotionEvent.ACTION_DOWN:

					touchDown.set(ev.getX(), ev.getY());
					scrollDelta = 0;
					break;
				case MotionEvent.ACTION_UP:
					// In snap mode without paging, the final position is chosen after scrolling
					// settles; a task is created only when none is held.
					if (gallery.layoutSettings.getSettings().snapEnabled) {
						if (gallery.layoutSettings.getSettings().pagingScroll == false) {
							if (gallery.listener == null) {
								gallery.listener = new ScrollSettleTask(gallery);
							}
							gallery.listener.execute();
						}
					}
					if (gallery.layoutSettings.getSettings().pagingScroll == false)
						break;
					try {

						// Number of columns that fit on one screen; for example width 1000,
						// spacing 20 and cell width 230 give 1020 / 250 = 4, so selected index 5
						// lies on page 5 / 4 = 1. A zero divisor throws here and is handled by the
						// catch below.
						int spanGridColumn = (gallery.width + gallery.cellSpacingX)
								/ (gallery.cellSpacingX + gallery.cellWidth);
						int desPage = gallery.selectedIndex / spanGridColumn;

						if (scrollDelta > 0) {
							// Forward jump: first index of the next page, moved by the anchor;
							// with 4 columns and page 1 this is 8, 11 for "Right" (adds 3) and 10
							// for "Center" (adds 2).
							int nextIndex = (desPage + 1) * spanGridColumn;
							if (gallery.layoutSettings.getSettings().horizontalAnchor.equals("Right")) {
								nextIndex += spanGridColumn - 1;
							} else if (gallery.layoutSettings.getSettings().horizontalAnchor
									.equals("Center")) {
								nextIndex += spanGridColumn / 2;
							}
							desPage = nextIndex;
						} else if (scrollDelta < 0) {
							// Backward jump, built the same way; from page 1 with 4 columns it is
							// 0, 3 for "Right" and 2 for "Center".
							int prevIndex = (desPage - 1) * spanGridColumn;
							if (gallery.layoutSettings.getSettings().horizontalAnchor.equals("Right")) {
								prevIndex += spanGridColumn - 1;
							} else if (gallery.layoutSettings.getSettings().horizontalAnchor
									.equals("Center")) {
								prevIndex += spanGridColumn / 2;
							}
							desPage = prevIndex;
						} else {
							desPage = 0;
						}
						// The target is kept within the item indices.
						if (desPage < 0) {
							desPage = 0;
						} else if (desPage >= gallery.items.size()) {
							desPage = gallery.items.size() - 1;
						}
						if (scrollDelta != 0) {
							// The jump happens only for a real drag: a direction was recorded and
							// the finger moved more than 5 px horizontally from where it went
							// down.
							if (Math.abs(ev.getX() - touchDown.x) > 5) {
								gallery.setCurrentIndex(desPage);
							}
						}
						scrollDelta = 0;
						// The lift is consumed so the base class does not also fling.
						return true;
					} catch (Exception e) {
						// On failure the error is logged and the event falls through to the base
						// class below.
						String tag = TreeView.class.getName() + "$MyHorizontalScrollView";
						StackTraces.stackTraceToString(e);
						Log.e(tag, "Paging scroll failed", e);
						FlexLog.release();
					}
					break;
				}
				// Events not consumed above go to normal HorizontalScrollView scrolling; a failure
				// there reports the event as not handled.
				try {
					return super.onTouchEvent(ev);
				} catch (Exception e) {
					String tag = TreeView.class.getName() + "$MyHorizontalScrollView";
					StackTraces.stackTraceToString(e);
					FlexLog.release();
				}
				return false;
			} else {
				return false;
			}
		}
	}
