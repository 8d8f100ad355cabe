/*
 * Text watcher that fires the owner's onTextChange event on every change to the editor's content,
 * including changes made through setText. The before and after callbacks do nothing.
 */
package com.quaberix.flexcoder2.items;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {
	final EditTextItem owner;

	TextChangeWatcher(EditTextItem editTextItem) {
		this.owner = editTextItem;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		this.owner.fireEvent(EventBinding.onTextChange);
	}
}
