/*
 * Closes the dialog whose button was clicked; the button id is ignored.
 */
package com.quaberix.flexcoder2.activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final DialogHandler handler;

    DismissDialogListener(DialogHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
