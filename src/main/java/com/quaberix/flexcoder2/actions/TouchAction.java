package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class TouchAction extends ActionItem {
	public TouchAction(Context context) {
		super(context, 0, TOUCH);
	}

	private static String sourceKey = "Source";

	@Override
	public final String getName() {
		try {
			PropertyBinding propBinding = findProperty(sourceKey);
			if (propBinding == null) {
				return null;
			}
			ItemBase item = propBinding.getObject();
			if (item == null) {
				return null;
			}
			item.onTouch();
		} catch (Exception ignored) {
		}
		return null;
	}
}
