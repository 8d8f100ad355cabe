/*
 * Forwards any click on the alert's button to the action's confirm method, whatever index is
 * passed.
 */
package com.quaberix.flexcoder2.activities;

import android.content.DialogInterface;

import com.quaberix.flexcoder2.actions.ShowAlertAction;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DynamicActivity activity;
    private final ShowAlertAction action;

    ConfirmClickListener(DynamicActivity activity, ShowAlertAction action) {
        this.activity = activity;
        this.action = action;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        action.confirm();
    }
}
