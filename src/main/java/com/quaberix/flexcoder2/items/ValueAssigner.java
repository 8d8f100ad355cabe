/*
 * Runnable copying a TextItem's autoFit flag into its text view's autoResize field, printing any
 * failure.
 */
package com.quaberix.flexcoder2.items;

final class ValueAssigner implements Runnable {
	final TextItem item;

	ValueAssigner(TextItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		try {
			item.textView.autoResize = item.autoFit;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
