package com.quaberix.flexcoder2.items;

import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;

/**
 * Reapplies the item's four margins, each passed through scaleMargin, to the view's existing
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
			int hMl = DynamicActivity.instance.scaleMargin(item.marginLeft);
			int hMr = DynamicActivity.instance.scaleMargin(item.marginRight);
			int hMt = DynamicActivity.instance.scaleMargin(item.marginTop);
			int hMb = DynamicActivity.instance.scaleMargin(item.marginBottom);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.textView.getLayoutParams();
			lp.setMargins(hMl, hMt, hMr, hMb);
			// Setting the params again makes the view lay out with the new margins.
			item.textView.setLayoutParams(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
