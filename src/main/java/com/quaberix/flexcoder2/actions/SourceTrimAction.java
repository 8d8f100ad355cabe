package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class SourceTrimAction extends ActionItem {

	public SourceTrimAction(Context context) {
		super(context, 0, TRIM_STRING);
	}

	private static String sourceKey = "Source";

	@Override
	public final String getName() {
		try {
			PropertyBinding sourceBinding = findProperty(sourceKey);
			if (sourceBinding != null) {
				return sourceBinding.getDisplayText().trim();
			}
		} catch (Exception ignored) {
		}
		return null;
	}
}
