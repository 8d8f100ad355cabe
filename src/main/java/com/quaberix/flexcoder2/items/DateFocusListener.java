/*
 * Hides the soft keyboard whenever the owning date item's field gains or loses focus.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class DateFocusListener implements View.OnFocusChangeListener{
	final DateItem owner;
	DateFocusListener(DateItem owner){
		this.owner = owner;
	}
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		owner.hideKeyboard();
	}
}
