package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.items.StrokeStyle;

public final class ClearBlackboardAction extends ActionItem {

	private final String sourceKey = "Source";

	public ClearBlackboardAction(Context context) {
		super(context, 0, CLEAR_BLACKBOARD);
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding source = findProperty(sourceKey);

			if (source != null) {
				ItemBase object = source.getObject();
				if (object != null) {
					// Only items whose typeName is the blackboard type are cast and cleared. Other
					// items are left as they are.
					if (object.typeName.compareTo(ItemBase.TYPE_BLACKBOARD) == 0) {
						((StrokeStyle) object).clear();
					}
				}

			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public final String toString() {
		// A named action appends its Source binding. An empty name falls back to the base
		// description.
		String base = name;
		if (base.compareTo("") != 0) {
			PropertyBinding property = findProperty(sourceKey);
			if (property != null) {
				String suffix = " (" + property.toString() + ")";
				base = base + suffix;
			}
		} else {
			base = super.toString();
		}
		return base;
	}
}
