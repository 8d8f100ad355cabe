/*
 * Dismisses the static progress dialog that ShowProgressRunnable stores. It does nothing if no
 * dialog was ever shown.
 */
package com.quaberix.flexcoder2.activities;

final class DismissProgressRunnable implements Runnable {
    final DynamicActivity activity;

    DismissProgressRunnable(DynamicActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (DynamicActivity.progressDialog != null) {
            DynamicActivity.progressDialog.dismiss();
        }
    }
}
