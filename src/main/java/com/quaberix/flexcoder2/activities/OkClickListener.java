/*
 * Forwards a click on the dialog's positive button to the action's onPositive; the button index is
 * ignored.
 */
package com.quaberix.flexcoder2.activities;

import android.content.DialogInterface;

import com.quaberix.flexcoder2.actions.ShowChoiceAction;

final class OkClickListener implements DialogInterface.OnClickListener {
    final DynamicActivity activity;
    private final ShowChoiceAction action;

    OkClickListener(DynamicActivity activity, ShowChoiceAction action) {
        this.activity = activity;
        this.action = action;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        action.onPositive();
    }
}
