/*
 * Focus listener for a select item's editor that hides the keyboard on every focus change, whether
 * focus is gained or lost.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

/**
 * On focus change, hides the keyboard.
 */
final class SelectFocusListener implements
		View.OnFocusChangeListener {
	final SelectItem owner;

	SelectFocusListener(SelectItem selectItem) {
		this.owner = selectItem;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		owner.hideKeyboard();
	}
}
