/*
 * Copies the display text of the Source binding into the item bound to Assign and then
 * re-initializes that item, all as a side effect of getName, which returns null. toString adds the
 * Source binding to the item's name.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class AssignSourceValue extends ActionItem {
	private static String sourceKey = "Source";
	private static String assignKey = "Assign";
	
	public AssignSourceValue(Context context) {
		super(context, 0, ActionItem.MOVE);
	}
	
    @Override
	public final String getName() {
		try {
			PropertyBinding source = findProperty(sourceKey);
			PropertyBinding assign = findProperty(assignKey);
			
			// This stays empty when there is no Source binding, so Assign still receives an empty
			// value and is re-initialized. Any failure, such as a bad cast, is ignored.
			String str = "";
			if (source != null) {
				str = source.getDisplayText();
			}

			if (assign != null) {
				((ItemBase)assign.getObject()).setSeek(str);
				((ItemBase)assign.getObject()).initialize();
			}
			
		} catch (Exception ex) {
		}

		return null;
	}
	
	@Override
	public final String toString() {
		String str = this.name;

		if (str.compareTo("") != 0) {
			PropertyBinding source = findProperty(sourceKey);
			if (source != null) {
				str += " (" + source.toString() + ")";
			}
		} else {
			str = super.toString();
		}

		return str;
	}

}
