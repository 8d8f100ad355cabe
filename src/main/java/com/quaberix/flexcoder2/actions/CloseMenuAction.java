package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;

public final class CloseMenuAction extends ActionItem {

	public CloseMenuAction(Context context) {
		super(context, 0, CLOSE_MENU);
	}

	@Override
	public final String getName() {
		// Closes the side menus before running the inherited action behaviour.
		DynamicActivity.instance.getLayoutManager().closeMenus();
		return super.getName();
	}

}
