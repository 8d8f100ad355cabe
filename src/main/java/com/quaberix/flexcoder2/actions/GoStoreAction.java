package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;

public final class GoStoreAction extends ActionItem {

	public GoStoreAction(Context context) {
		super(context, 0, ActionItem.GO_STORE);
	}

	@Override
	public final String getName() {
		try {
			// Any failure, including a missing activity instance, is only logged. Null is always
			// returned.
			DynamicActivity.instance.rateApp();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	@Override
	public final String toString() {
		String str = this.name;
		
		// Falls back to the base text when no name is set.
		if (str.compareTo("") == 0) {
			str = super.toString();
		}
		
		return str;
	}
}
