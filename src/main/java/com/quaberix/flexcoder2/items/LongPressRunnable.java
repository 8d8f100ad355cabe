/*
 * Fires a button's onLongClick when the one-second hold timer expires. It first sets longPressed,
 * so the onTouch that follows the release skips the base touch behavior.
 */
package com.quaberix.flexcoder2.items;

final class LongPressRunnable implements Runnable {
    final ImageButtonItem owner;

    LongPressRunnable(final ImageButtonItem item) {
        this.owner = item;
    }

    @Override
    public final void run() {
        owner.longPressed = true;
        owner.fireEvent(EventBinding.onLongClick);
    }
}
