/*
 * Joins the display texts of all its property bindings in order, so "ab" then "12" give "ab12". No
 * bindings give an empty string, and an exception gives null.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class ConcatenateAction extends ActionItem {

	public ConcatenateAction(Context context) {
		super(context, 0, CONCATENATE);
	}

	@Override
	public final String getName() {
		String result = null;
		try {
			result = "";
			String part1;
			if (properties != null) {
				for (int i = 0; i < properties.size(); i++) {
					PropertyBinding property = (PropertyBinding) properties.elementAt(i);
					// A null display text is appended as the letters "null" by Java string
					// concatenation.
					part1 = property.getDisplayText();

					result = result + part1;
				}
			}

		} catch (Exception e) {
			result = null;
		}
		return result;
	}

}
