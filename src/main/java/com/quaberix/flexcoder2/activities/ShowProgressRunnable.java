/*
 * Refreshes the screen, then shows a progress dialog and stores it in the static
 * DynamicActivity.progressDialog, which DismissProgressRunnable later closes.
 */
package com.quaberix.flexcoder2.activities;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;

final class ShowProgressRunnable implements Runnable {
    final DynamicActivity activity;
    private final String message;

    ShowProgressRunnable(DynamicActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        activity.refreshScreen();

        // The last argument makes the dialog indeterminate, and the title is empty.
        DynamicActivity.progressDialog = ProgressDialog.show(
                DynamicActivity.instance, "", message, true);
        // With a null or empty message, a custom layout on a transparent window replaces the
        // standard dialog body.
        if (message == null || message.compareTo("") == 0) {
            DynamicActivity.progressDialog
                    .setContentView(LayoutResources.progressDialog);
            DynamicActivity.progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // Being non-cancelable, the dialog ignores the back key, so the cancel listener below
        // fires only when cancel is called in code.
        DynamicActivity.progressDialog.setCancelable(false);
        DynamicActivity.progressDialog
                .setOnCancelListener(new ProgressCancelListener(this));
    }
}
