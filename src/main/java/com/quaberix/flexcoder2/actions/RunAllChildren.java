/*
 * Calls initialize on the object of each property binding, in order, as a side effect of getName,
 * which returns null. A failure on one binding stops the loop for the bindings after it, and the
 * error is ignored.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class RunAllChildren extends ActionItem {

	public RunAllChildren(Context context) {
		super(context, 0, ActionItem.DATABIND_OBJECT);
	}

	@Override
	public final String getName() {
		try {
			if (properties != null) {
				for (int i = 0; i < properties.size(); i++) {
					((PropertyBinding) properties.elementAt(i)).getObject().initialize();
				}
			}
		} catch (Exception ex) {

		}

		return null;
	}

}
