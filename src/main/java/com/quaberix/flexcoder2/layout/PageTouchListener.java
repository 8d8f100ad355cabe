/*
 * Gates page touches: a press is consumed only when the listener allows moving to the page, a
 * release reports a click, and other actions are consumed.
 */
package com.quaberix.flexcoder2.layout;

import android.view.MotionEvent;
import android.view.View;

final class PageTouchListener implements View.OnTouchListener {

	final PageView page;

	PageTouchListener(PageView view) {
		this.page = view;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean result = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			result = page.canSelect();
			break;
		case MotionEvent.ACTION_UP:
			page.canEdit();
			page.notifyClick();
			break;
		}
		return result;
	}

}
