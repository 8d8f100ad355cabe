/*
 * Delivers the tapped list entry to the callback as both its index and its text.
 */
package com.quaberix.flexcoder2.activities;

import android.content.DialogInterface;

import com.quaberix.flexcoder2.c.IndexedTextCallback;

final class SelectionListener implements DialogInterface.OnClickListener {
    final DynamicActivity activity;
    private final IndexedTextCallback callback;
    private final String[] items;

    SelectionListener(DynamicActivity activity, IndexedTextCallback callback,
            String[] items) {
        this.activity = activity;
        this.callback = callback;
        this.items = items;
    }

    public final void onClick(DialogInterface dialog, int item) {
        // The index comes from the dialog, so items must be the same array the dialog lists;
        // otherwise the lookup can go out of range.
        callback.deliverIndexed(item, items[item]);
    }
}
