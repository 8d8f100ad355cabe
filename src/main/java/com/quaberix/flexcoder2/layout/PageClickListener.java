/*
 * Turns each click on the view it is attached to into its page's notifyClick.
 */
package com.quaberix.flexcoder2.layout;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
	final PageView page;

	PageClickListener(PageView view) {
		this.page = view;
	}

	@Override
	public final void onClick(View v) {
		page.notifyClick();
	}
}
