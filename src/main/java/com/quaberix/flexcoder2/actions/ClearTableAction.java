package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.layout.TreeView;

public final class ClearTableAction extends ActionItem {

	private static String sourceKey = "Source";

	public ClearTableAction(Context context) {
		super(context, 0, CLEAR_TABLE);
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding property = findProperty(sourceKey);

			if (property != null) {
				ItemBase object = property.getObject();
				if (object != null) {

					// Any item's data set is cleared. Tree views also move their selection back to
					// the first entry and scroll to it.
					object.loadDataset().invalidate();
					if (object instanceof TreeView) {
						((TreeView) object).setCurrentIndex(0);
						((TreeView) object).scrollToSelected();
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
