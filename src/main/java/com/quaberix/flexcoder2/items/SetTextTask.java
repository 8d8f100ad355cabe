/*
 * UI-thread task that copies the owner's text field into the editor; it does nothing before the
 * editor exists and ignores any failure.
 */
package com.quaberix.flexcoder2.items;

final class SetTextTask implements Runnable {
	final EditItemBase owner;

	SetTextTask(EditItemBase editItemBase) {
		this.owner = editItemBase;
	}

	@Override
	public final void run() {
		if (this.owner.editor != null) {
			try {
				this.owner.editor.setText(this.owner.text);
			} catch (Exception e) {
			}
		}
	}
}
