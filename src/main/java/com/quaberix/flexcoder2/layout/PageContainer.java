/*
 * Draws and arranges the pages of a TreeView, which owns the page list, the selected index and the
 * page pair used for multi-page display. The tree receives this container's click and long-click
 * callbacks and sees every touch event before normal dispatch. Each draw pass paints every page at
 * the position the tree reports, then requests layout and schedules the next pass, so drawing runs
 * continuously. Measuring and layout cover each page plus the pair, keeping their current bounds.
 */
package com.quaberix.flexcoder2.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class PageContainer extends RelativeLayout {
	private TreeView controller;

	public PageContainer(Context context, TreeView tree) {
		super(context);
		this.controller = tree;
		setOnLongClickListener(tree);
		setOnClickListener(tree);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (controller != null && controller.pages != null) {
			for (int i = 0; i < controller.pages.size(); i++) {
				PageView page = controller.pages.elementAt(i);
				if (page.getId() >= 0) {
					// The page whose id equals the selected index is replaced by the pair only
					// while the pair reports more than one page to show; negative ids are skipped.
					if (page.getId() == controller.selectedIndex
							&& controller.pagePair != null
							&& controller.pagePair.isMultiPage()) {
						page = controller.pagePair;
					}

					// save and restore keep one page's translation from carrying over to the next
					// page.
					canvas.save();
					Point pagePosition = controller.getPagePosition(page
							.getId());
					canvas.translate(pagePosition.x, pagePosition.y);
					page.draw(canvas);
					canvas.restore();
				}

			}
			requestLayout();
		}
		// Runs even without a controller, so redrawing repeats every 100 ms.
		postInvalidateDelayed(100);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		controller.onTouch(ev);

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		for (int i = 0; i < controller.pages.size(); i++) {
			PageView page = controller.pages.elementAt(i);
			page.layout(page.getLeft(), page.getTop(), page.getLeft()
					+ page.getWidth(), page.getTop() + page.getHeight());
		}

		if (controller.pagePair != null) {
			try {
				controller.pagePair.layout(controller.pagePair.getLeft(),
						controller.pagePair.getTop(),
						controller.pagePair.getLeft()
								+ controller.pagePair.getWidth(),
						controller.pagePair.getTop()
								+ controller.pagePair.getHeight());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int pageCount = controller.pages.size();
		for (int i = 0; i < pageCount; i++) {
			PageView page = controller.pages.elementAt(i);
			measureChild(page, widthMeasureSpec, heightMeasureSpec);
		}

		if (controller.pagePair != null) {
			try {
				measureChild(controller.pagePair, widthMeasureSpec,
						heightMeasureSpec);
			} catch (Exception e) {
			}
		}
	}
}
