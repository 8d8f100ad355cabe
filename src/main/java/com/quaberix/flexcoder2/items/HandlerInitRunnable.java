/*
 * Creates the button's Handler on the UI thread, so the Handler is bound to the main looper. The
 * long-press callbacks scheduled through it then run there too.
 */
package com.quaberix.flexcoder2.items;

import android.os.Handler;

final class HandlerInitRunnable implements Runnable {
    final ImageButtonItem owner;

    HandlerInitRunnable(final ImageButtonItem item) {
        super();
        this.owner = item;
    }

    @Override
    public void run() {
        this.owner.handler = new Handler();
    }
}
