/*
 * Focus listener that calls the owning edit box's onTouch on every focus change, both when focus
 * is gained and when it is lost.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class FocusChangeHandler implements android.view.View.OnFocusChangeListener {
	final EditTextItem owner;

	FocusChangeHandler(EditTextItem editTextItem) {
		this.owner = editTextItem;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		this.owner.onTouch();
	}
}
