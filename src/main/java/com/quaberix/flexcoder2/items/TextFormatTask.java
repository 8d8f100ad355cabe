/*
 * UI-thread wrapper that setCurrentRow uses to run applyTextFormat; any exception it throws is
 * swallowed.
 */
package com.quaberix.flexcoder2.items;

final class TextFormatTask implements Runnable {
	final EditTextItem owner;

	TextFormatTask(EditTextItem editTextItem) {
		this.owner = editTextItem;
	}

	@Override
	public final void run() {
		try {
			this.owner.applyTextFormat();
		} catch (Exception e) {
		}
	}
}
