package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class CallAction extends ActionItem {

	private final String sourceKey = "Source";

	public CallAction(Context context) {
		super(context, 0, CALL);
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding source = findProperty(sourceKey);
			
			// Without a Source property nothing is dialled. The Source display text is passed as
			// the number as it stands.
			if (source != null) {
				String number = source.getDisplayText();
				DynamicActivity.instance.dialPhone(number);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
