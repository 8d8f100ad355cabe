/*
 * Builds the select item's context menu each time it opens, with one menu item per entry titled by
 * that entry's key.
 */
package com.quaberix.flexcoder2.items;

import android.view.ContextMenu;
import android.view.View;

/**
 * Clears and populates the context menu with the key of each entry.
 */
final class SelectContextMenuListener implements
		View.OnCreateContextMenuListener {
	final SelectItem owner;

	SelectContextMenuListener(SelectItem selectItem) {
		owner = selectItem;
	}

	@Override
	public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		// Clearing first keeps items from an earlier opening from piling up. The item id and order
		// are both the entry index, which handleMenuItem then uses as the selected index.
		menu.clear();
		menu.setHeaderTitle("");
		if (owner.entries != null) {
			for (int i = 0; i < owner.entries.size(); i++) {
				menu.add(0, i, i,
						((ElementData) owner.entries.elementAt(i)).key);
			}
		}
	}
}
