/*
 * Shows a two-button dialog by posting ShowChoiceRunnable to the UI thread, then turns the button
 * choices into events. init registers onPositiveClick and onNegativeClick, and onPositive and
 * onNegative fire them. The four texts come either as bindings supplied from outside, with the
 * one-argument constructor, or as fixed texts given to the five-argument one. getName only posts
 * the dialog and returns null.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class ShowChoiceAction extends ActionItem {
    static String messageKey;
    static String negativeButtonKey;
    static String positiveButtonKey;
    /**
     * Holds this instance; ShowChoiceRunnable passes it to showChoiceDialog as the dialog's owner.
     */
    public ShowChoiceAction self;
    static String titleKey;
    
    static {
        ShowChoiceAction.titleKey = "Title";
        ShowChoiceAction.messageKey = "Message";
        // The button keys contain a space, and ShowChoiceRunnable looks up properties by exactly
        // these strings, so the stored property names must match them character for character.
        ShowChoiceAction.positiveButtonKey = "Positive ButtonName";
        ShowChoiceAction.negativeButtonKey = "Negative ButtonName";
    }
    
    public ShowChoiceAction(final Context context) {
        super(context, 0, OPEN_DIALOG_YES_NO);
        this.self = this;
    }
    
    /**
     * Creates the four properties as fixed texts.
     */
    public ShowChoiceAction(final Context context, final String title, final String message, final String positiveButton, final String negativeButton) {
        super(context, 0, OPEN_DIALOG_YES_NO);
        this.self = this;
        this.addTextProperty(ShowChoiceAction.titleKey, title);
        this.addTextProperty(ShowChoiceAction.messageKey, message);
        this.addTextProperty(ShowChoiceAction.positiveButtonKey, positiveButton);
        this.addTextProperty(ShowChoiceAction.negativeButtonKey, negativeButton);
    }
    
    /**
     * Wraps fixed text in a PropertyBinding named by key, so a later lookup with the same key
     * finds it.
     */
    private void addTextProperty(final String key, final String text) {
        final PropertyBinding property = new PropertyBinding(text);
        property.propertyName = key;
        this.addProperty(property);
    }
    
    @Override
    public final String getName() {
        DynamicActivity.instance.runOnUiThread(new ShowChoiceRunnable(this));
        return null;
    }
    
    @Override
    public final void init() {
        this.events.add(new EventBinding(this.context, EventBinding.onPositiveClick));
        this.events.add(new EventBinding(this.context, EventBinding.onNegativeClick));
    }
    
    /**
     * Fires the positive-button event that init registered; onNegative does the same for the
     * negative one.
     */
    public final void onPositive() {
        this.runEvent(EventBinding.onPositiveClick);
    }
    
    public final void onNegative() {
        this.runEvent(EventBinding.onNegativeClick);
    }
}
