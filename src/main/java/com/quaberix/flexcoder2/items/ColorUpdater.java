/*
 * Runnable that sets a TextItem's text view colour from getColor and silently ignores any
 * exception.
 */
package com.quaberix.flexcoder2.items;

final class ColorUpdater implements Runnable {
	final TextItem item;

	ColorUpdater(TextItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		try {
			item.textView.setTextColor(item.getColor());
		} catch (Exception ex) {
		}
	}
}
