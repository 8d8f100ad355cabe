/*
 * When the progress dialog is cancelled, clears the pending requests held by AppConfig. The dialog
 * is set non-cancelable, so this runs only if cancel is called in code.
 */
package com.quaberix.flexcoder2.activities;

import android.content.DialogInterface;

import com.quaberix.flexcoder2.config.AppConfig;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ShowProgressRunnable runnable;

    ProgressCancelListener(ShowProgressRunnable runnable) {
        this.runnable = runnable;
    }

    public final void onCancel(DialogInterface dialog) {
        AppConfig.getInstance().clearRequests();
    }
}
