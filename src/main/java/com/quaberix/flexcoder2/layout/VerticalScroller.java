/*
 * Vertical scroll container for a TreeView. It refuses intercepts and touches while disabled,
 * records the vertical offset and direction, and on each scroll updates the selection, refreshes
 * visible pages and asks for more items near the end. When the finger lifts it either starts a
 * ScrollSettleTask to snap, or moves the selection by one screen of rows. The settle task is
 * shared with HorizontalScroller through gallery.listener.
 */
package com.quaberix.flexcoder2.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.util.FlexLog;

final class VerticalScroller extends ScrollView {
		final TreeView gallery;
		/**
		 * Last top offset seen in onScrollChanged, read by VerticalScrollRunnable.
		 */
		public int scrollY = 0;
		/**
		 * Signed size of the last scroll step larger than 2 px; it is reset on ACTION_DOWN and
		 * after a paging jump.
		 */
		int scrollDelta = 0;
		private boolean disabled = false;

		public VerticalScroller(TreeView galleryView, Context context) {
			super(context);
			gallery = galleryView;
		}

		public final void disableScroll() {
			disabled = true;
		}

		public final void enableScroll() {
			disabled = false;
		}

		@Override
		public final boolean onInterceptTouchEvent(MotionEvent ev) {
			if (!disabled) {
				try {
					return super.onInterceptTouchEvent(ev);
				} catch (Exception e) {
				}
			}
			return false;
		}

		@Override
		protected final void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);

			if (changed) {
				gallery.updateCurrentPage();
			}
		}

		@Override
		protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
			scrollY = t;
			// Steps of 2 px or less keep the earlier direction.
			if (Math.abs(oldt - t) > 2) {
				scrollDelta = t - oldt;
			}
			// Without fixed focus, the selected page is updated on every scroll step.
			if (gallery.layoutSettings.getSettings().fixedFocus == false) {
				gallery.updateSelectedPage(gallery.selectedIndex);
			}
			// onScrollChanged runs on the UI thread, so runOnUiThread runs the refresh at once
			// rather than queuing it.
			if (oldt <= gallery.contentHeight) {
				DynamicActivity.instance
						.runOnUiThread(new VerticalScrollRunnable(this));
			}
			// Loading starts once the viewport's bottom edge reaches the end of the content; with
			// contentHeight 3000 and a view height of 800 this is from offset 2200 on, and it is
			// posted again on every later scroll step.
			if (gallery.canLoadMore()
					&& t >= gallery.contentHeight - getHeight()) {
				DynamicActivity.instance
						.runOnUiThread(new ScrollRangeRunnable(this));
			}
			super.onScrollChanged(l, t, oldl, oldt);
		}

		@Override
		public final boolean onTouchEvent(MotionEvent ev) {
			if (!gallery.layoutSettings.getSettings().lockScroll) {
				// Unlike the horizontal scroller, a disabled state is checked only after the lock.
				if (disabled) {
					return false;
				}
				int action = ev.getAction();
				// Any new touch cancels a running settle task and drops it.
				if (gallery.listener != null) {
					boolean kill = gallery.listener.cancel(true);
					gallery.listener = null;
				}
				switch (action) {
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_DOWN:

					scrollDelta = 0;
					break;
				case MotionEvent.ACTION_UP:

					// In snap mode without paging, the position is chosen after scrolling settles;
					// a task is created only when none is held.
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
					// Moves by the number of rows that fit on one screen; for example height 800,
					// spacing 10 and cell height 200 give 810 / 210 = 3, so the index moves by 3
					// in the drag direction. With no recorded direction the selection stays put.
					if (scrollDelta > 0) {
						gallery.setCurrentIndex(gallery.selectedIndex
								+ ((gallery.height + gallery.cellSpacingY) / (gallery.cellSpacingY + gallery.cellHeight)));
					} else if (scrollDelta < 0) {
						gallery.setCurrentIndex(gallery.selectedIndex
								- ((gallery.height + gallery.cellSpacingY) / (gallery.cellSpacingY + gallery.cellHeight)));
					}
					String tag = TreeView.class.getName() + "$MyVerticalScrollView";
					String detail = "dif = " + scrollDelta + ", focusedGroupIndex = " + gallery.selectedIndex;
					FlexLog.release();
					scrollDelta = 0;
					// The lift is consumed so the base class does not also fling.
					return true;
				}
				return super.onTouchEvent(ev);
			} else {
				// While the scroll is locked every event is consumed without scrolling.
				return true;
			}
		}
	}
