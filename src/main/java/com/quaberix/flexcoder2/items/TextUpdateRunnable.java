/*
 * Copies the button's current text into its text view on the UI thread, reading the value when it
 * runs.
 */
package com.quaberix.flexcoder2.items;

final class TextUpdateRunnable implements Runnable {
    final ImageButtonItem owner;

    TextUpdateRunnable(final ImageButtonItem item) {
        this.owner = item;
    }

    @Override
    public final void run() {
        owner.textView.setText(owner.text);
    }
}
