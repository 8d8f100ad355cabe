/*
 * Forwards a click on a check item to the item's onTouch, which toggles its state and fires
 * onChange.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
    final CheckItem owner;

    CheckClickListener(final CheckItem item) {
        this.owner = item;
    }

    @Override
    public final void onClick(View v) {
        owner.onTouch();
    }
}
