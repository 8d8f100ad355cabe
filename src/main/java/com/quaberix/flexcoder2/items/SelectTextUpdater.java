package com.quaberix.flexcoder2.items;

/**
 * Updates the select textbox in the UI with the newly selected item's key text.
 */
final class SelectTextUpdater implements Runnable {
	final SelectItem owner;

	SelectTextUpdater(SelectItem selectItem) {
		this.owner = selectItem;
	}

	@Override
	public final void run() {
		final ElementData element = (ElementData) owner.entries
				.elementAt(owner.selectedIndex);
		if (element != null && this.owner.editor != null) {
			this.owner.editor.setText(element.key);
		}
	}
}
