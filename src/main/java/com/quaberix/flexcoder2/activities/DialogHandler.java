/*
 * Builds and shows a non-cancelable alert with the stored title and message and one neutral button
 * that only dismisses it.
 */
package com.quaberix.flexcoder2.activities;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler {
    final DialogRunnable runnable;
    private final String message;
    private final String title;

    DialogHandler(DialogRunnable r, String msg, String title) {
        this.runnable = r;
        this.message = msg;
        this.title = title;
    }

    /**
     * Calls handleMessage directly, so a message dispatched here never goes through a Message
     * callback or Handler callback first.
     */
    public final void dispatchMessage(Message msg) {
        handleMessage(msg);
    }

    public final void handleMessage(Message msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                DynamicActivity.instance);
        builder.setMessage(this.message)
                .setCancelable(false)
                .setTitle(title)
                .setNeutralButton("Tamam", new DismissDialogListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
