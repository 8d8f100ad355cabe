/*
 * Runnable that turns a TextItem's four margin values into pixels through the activity and applies
 * them to its text view, printing any failure instead of throwing.
 */
package com.quaberix.flexcoder2.items;

import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;

/**
 * Reapplies the item's four margins, each passed through parseDimension, to the view's existing
 * RelativeLayout params.
 */
final class MarginUpdater implements Runnable {
	final TextItem item;

	MarginUpdater(TextItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		try {
			int hMl = DynamicActivity.instance.parseDimension(item.marginLeft);
			int hMr = DynamicActivity.instance.parseDimension(item.marginRight);
			int hMt = DynamicActivity.instance.parseDimension(item.marginTop);
			int hMb = DynamicActivity.instance.parseDimension(item.marginBottom);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.textView.getLayoutParams();
			// setMargins takes left, top, right, bottom, so the top and right results are passed
			// in that order.
			lp.setMargins(hMl, hMt, hMr, hMb);
			item.textView.setLayoutParams(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
