/*
 * Receives the shared picker's result and applies it to `DateItem.current`, the item that last
 * opened the picker, whatever `owner` holds.
 */
package com.quaberix.flexcoder2.items;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final DateItem owner;

	DateSetListener(DateItem owner) {
		this.owner = owner;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (DateItem.current != null) {
			// `monthOfYear` is 0-based, hence the comparison with `month - 1`. onChange fires
			// after `setDate`, so listeners read the new value.
			boolean result = dayOfMonth != DateItem.current.day
					|| monthOfYear != DateItem.current.month - 1
					|| year != DateItem.current.year;
			// For 7 April 2023 and '/', this builds "7/4/2023", and `setText` parses it back to
			// day 7, month 4, year 2023.
			DateItem.current.setDate(String.valueOf(dayOfMonth) + DateItem.current.separator
					+ String.valueOf(monthOfYear + 1) + DateItem.current.separator
					+ String.valueOf(year));
			if (result)
				DateItem.current.fireEvent(EventBinding.onChange);
		}
	}
}
