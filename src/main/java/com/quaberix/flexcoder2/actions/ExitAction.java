/*
 * Ends the whole process with status 0 through System.exit. toString shows the item's name, or the
 * base label when the name is empty.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;

public final class ExitAction extends ActionItem {

	public ExitAction(Context context) {
		super(context, 0, CLOSE_APPLICATION);
	}

	@Override
	public final String getName() {
		try {
			// The method only returns null if the exit is refused with an exception.
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final String toString() {
		String base = name;
		if (base.compareTo("") == 0) {
			base = super.toString();
		}
		return base;
	}

}
