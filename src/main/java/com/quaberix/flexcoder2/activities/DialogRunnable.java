/*
 * Shows an alert from a thread that has no Looper yet, by giving that thread its own message loop.
 */
package com.quaberix.flexcoder2.activities;

import android.os.Looper;
import android.os.Message;

final class DialogRunnable implements Runnable {
    final DynamicActivity activity;
    private final String message;
    private final String title;

    DialogRunnable(DynamicActivity activity, String message, String title) {
        this.activity = activity;
        this.message = message;
        this.title = title;
    }

    public final void run() {
        // Looper.prepare throws if the thread already has a Looper, so this must run on a fresh
        // thread.
        Looper.prepare();
        activity.handler = new DialogHandler(this, message, title);
        Message msg = activity.handler.obtainMessage();
        activity.handler.dispatchMessage(msg);
        // Looper.loop blocks this thread from here on and keeps handling its messages.
        Looper.loop();
    }
}
