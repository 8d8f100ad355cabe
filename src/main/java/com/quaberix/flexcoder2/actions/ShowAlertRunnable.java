/*
 * Builds the alert on the UI thread from the owner's Title, Message and ButtonName properties,
 * passing the button label through AppUtils.emptyToSpace.
 */
package com.quaberix.flexcoder2.actions;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.util.AppUtils;

final class ShowAlertRunnable implements Runnable {
    final ShowAlertAction owner;
    
    ShowAlertRunnable(final ShowAlertAction owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        try {
            // A null from any findProperty call throws inside this chained call, so the stack
            // trace is printed and no dialog is shown.
            DynamicActivity.instance.showConfirmDialog(this.owner.self, this.owner.findProperty(ShowAlertAction.titleKey).getDisplayText(), this.owner.findProperty(ShowAlertAction.messageKey).getDisplayText(), AppUtils.emptyToSpace(this.owner.findProperty(ShowAlertAction.buttonNameKey).getDisplayText()));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
