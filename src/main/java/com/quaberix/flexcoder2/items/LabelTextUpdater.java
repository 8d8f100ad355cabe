/*
 * Runnable that writes a LabelItem's pendingText into its label, reading the field when it runs.
 */
package com.quaberix.flexcoder2.items;

final class LabelTextUpdater implements Runnable {
	final LabelItem item;

	LabelTextUpdater(LabelItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		item.label.setText(item.pendingText);
	}
}
