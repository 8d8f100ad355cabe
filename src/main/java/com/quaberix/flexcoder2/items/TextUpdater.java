/*
 * Runnable putting a TextItem's displayText into its text view, then updating max lines; failures
 * are printed.
 */
package com.quaberix.flexcoder2.items;

final class TextUpdater implements Runnable {
	final TextItem item;

	TextUpdater(TextItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		try {
			item.textView.setText(item.displayText);
			item.updateMaxLines();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
