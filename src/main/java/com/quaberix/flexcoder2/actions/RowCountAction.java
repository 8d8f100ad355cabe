package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class RowCountAction extends ActionItem {
	private static String sourceKey = "Source";
	
	public RowCountAction(Context context) {
		super(context, 0, ActionItem.ROW_COUNT);
	}
	
    @Override
	public final String getName() {
		try {
			PropertyBinding sourceProp = findProperty(sourceKey);
			if (sourceProp != null) {
                // Returns the source's row count as text. It is null when there is no Source
                // property or any call in the chain fails.
                return "" + ((ItemBase)sourceProp.getObject()).loadDataset().buildResult().getRowCount();
			}
		} catch (Exception ex) {
		}
	
		return null;
	}

	@Override
	public final String toString() {
		String str = this.name;

		// The source is appended only when a name is set.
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
