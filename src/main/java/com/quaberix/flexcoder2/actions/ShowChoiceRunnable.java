package com.quaberix.flexcoder2.actions;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.util.AppUtils;

final class ShowChoiceRunnable implements Runnable {
    final ShowChoiceAction owner;
    
    ShowChoiceRunnable(final ShowChoiceAction owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        try {
            // A missing property throws and its stack trace is printed, so no dialog shows. Both
            // button labels pass through emptyToSpace.
            DynamicActivity.instance.showChoiceDialog(this.owner.self, this.owner.findProperty(ShowChoiceAction.titleKey).getDisplayText(), this.owner.findProperty(ShowChoiceAction.messageKey).getDisplayText(), AppUtils.emptyToSpace(this.owner.findProperty(ShowChoiceAction.positiveButtonKey).getDisplayText()), AppUtils.emptyToSpace(this.owner.findProperty(ShowChoiceAction.negativeButtonKey).getDisplayText()));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
