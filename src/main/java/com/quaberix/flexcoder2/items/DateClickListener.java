/*
 * Opens the owning date item's picker when its field is clicked; `DateItem.onInit` installs it.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class DateClickListener implements View.OnClickListener {
	final DateItem owner;
	DateClickListener(DateItem owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		owner.showDatePicker();
	}
}
