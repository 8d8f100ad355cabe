/*
 * Click handler for a select item's editor. It records the touch, hides the keyboard, registers
 * the owning item as the activity's context-item listener and then opens the context menu on the
 * clicked view. The listener is set before the menu opens, so it is in place when an entry is
 * chosen.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.c.MenuItemHandler;

/**
 * Hides the keyboard, sets the context listener and opens the context menu.
 */
final class SelectClickListener implements View.OnClickListener {
	final SelectItem owner;

	SelectClickListener(SelectItem SelectItem) {
		this.owner = SelectItem;
	}

	@Override
	public final void onClick(final View v) {

		owner.onTouch();

		owner.hideKeyboard();


		DynamicActivity.instance.setContextItemListener((MenuItemHandler) (SelectItem) owner.self);
		DynamicActivity.instance.openContextMenu(v);
	}
}
