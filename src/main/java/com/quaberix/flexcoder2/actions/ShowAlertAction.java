/*
 * Shows a one-button dialog by posting ShowAlertRunnable to the UI thread. init registers the
 * onPositiveClick event, which confirm fires.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;

public final class ShowAlertAction extends ActionItem {
    static String buttonNameKey;
    static String messageKey;
    /**
     * Holds this instance; ShowAlertRunnable passes it to showConfirmDialog as the dialog's owner.
     */
    public ShowAlertAction self;
    static String titleKey;
    
    static {
        ShowAlertAction.titleKey = "Title";
        ShowAlertAction.messageKey = "Message";
        ShowAlertAction.buttonNameKey = "ButtonName";
    }
    
    public ShowAlertAction(final Context context) {
        super(context, 0, OPEN_DIALOG_OK);
        this.self = this;
    }
    
    @Override
    public final String getName() {
        // Returns null at once; the dialog appears later, when the UI thread runs the posted
        // runnable.
        DynamicActivity.instance.runOnUiThread(new ShowAlertRunnable(this));
        return null;
    }
    
    @Override
    public final void init() {
        this.events.add(new EventBinding(this.context, EventBinding.onPositiveClick));
    }
    
    public final void confirm() {
        this.runEvent(EventBinding.onPositiveClick);
    }
}
