/*
 * Copies the display text of the "Source" binding into the property named by the "Assign" binding,
 * on that binding's object. It fires onPropertyChange on that object when the set succeeds,
 * swallows every exception and always returns null.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.util.Log;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class AssignValueAction extends ActionItem {

	private static String sourceKey = "Source";
	private static String assignKey = "Assign";

	public AssignValueAction(Context context) {
		super(context, 0, CHANGE_VALUE);
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding property1 = findProperty(sourceKey);
			PropertyBinding property2 = findProperty(assignKey);

			String value = "";
			if (property1 != null) {
				value = property1.getDisplayText();
				
				// A source that shows the literal text "null" is assigned as an empty string
				// instead.
				if(value.compareTo("null") == 0)
					value = "";
			}
			if (property2 != null) {
				// Only a true result from setProperty leads to the log line and the
				// onPropertyChange event, so listeners never see a change that was not applied.
				if (property2.getObject().setProperty(property2.property, value)) {
					Log.e("Action", "Change Value : " + value);
					
					ItemBase object = property2.getObject();
					object.fireEvent(EventBinding.onPropertyChange);
				}
			}
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	public final String toString() {
		// With the name "Copy" and a source binding, the label reads "Copy (" followed by the
		// binding's text and ")". An empty name falls back to the base label.
		String base = name;
		if (base.compareTo("") != 0) {
			PropertyBinding property1 = findProperty(sourceKey);
			findProperty(assignKey);
			if (property1 != null) {
				String suffix = " (" + property1.toString() + ")";
				base = base + suffix;
			}
		} else {
			base = super.toString();
		}
		return base;
	}

}
