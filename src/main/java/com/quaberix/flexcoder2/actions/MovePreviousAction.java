package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class MovePreviousAction extends ActionItem {
	private static String sourceKey = "Source";
	
	public MovePreviousAction(Context context) {
		super(context, 0, ActionItem.MOVE_PREVIOUS);
	}
	
    @Override
	public final String getName() {
		try {
			PropertyBinding sourceProp = findProperty(sourceKey);
			// Calls previousSeek, then initialize, on the bound object. A missing Source or any
			// failure does nothing, and null is returned.
			if (sourceProp != null) {
				((ItemBase)sourceProp.getObject()).previousSeek();
				((ItemBase)sourceProp.getObject()).initialize();
			}
		} catch (Exception ex) {
		}
	
		return null;
	}
}
