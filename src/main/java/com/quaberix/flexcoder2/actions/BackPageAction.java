package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.items.ActionItem;

public final class BackPageAction extends ActionItem {

	public BackPageAction(Context context) {
		super(context, 0, BACK_PAGE);
	}

	@Override
	public final String getName() {
		try {

			boolean mustValidate;
			// Validation is skipped when no event handler is attached, or when the handler has a
			// load action after this one.
			if (eventHandler == null || eventHandler.hasLaterLoadAction(this)) {
				mustValidate = false;
			}
			else{
				mustValidate = true;
			}
			
			PageManager.instance.goBack(mustValidate);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
