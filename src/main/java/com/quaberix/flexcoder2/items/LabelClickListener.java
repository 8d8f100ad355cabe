/*
 * Click listener that sends every click on a LabelItem's text view to that item's onTouch.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class LabelClickListener implements View.OnClickListener {
	final LabelItem item;

	LabelClickListener(LabelItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		item.onTouch();
	}
}
