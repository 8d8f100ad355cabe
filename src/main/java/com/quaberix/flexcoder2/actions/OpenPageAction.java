/*
 * Opens the page bound to the "Source" property through PageManager. toString labels the action
 * with that property.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class OpenPageAction extends ActionItem {
    private static String sourceKey;
    
    static {
        OpenPageAction.sourceKey = "Source";
    }
    
    public OpenPageAction(final Context context) {
        super(context, 0, OPEN_PAGE);
    }
    
    @Override
    public final String getName() {
        try {
            final PropertyBinding property = this.findProperty(OpenPageAction.sourceKey);
            if (property != null) {
                // The second openPage argument is true only when an event handler exists and
                // reports no later load action for this action. With no handler it stays false.
                boolean b = false;
                if (this.eventHandler != null && !this.eventHandler.hasLaterLoadAction(this)) {
                    b = true;
                }
                System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<< open page  : " + property.getPage().getId());
                PageManager.instance.openPage(property.getPage().getId(), b);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    @Override
    public final String toString() {
        // A non-empty name gets the property text appended in parentheses, as "name (property)".
        // An empty name falls back to the superclass text. A null name would throw at compareTo.
        String s = this.name;
        if (s.compareTo("") != 0) {
            final PropertyBinding property = this.findProperty(OpenPageAction.sourceKey);
            if (property != null) {
                s = s + " (" + property.toString() + ")";
            }
        }
        else {
            s = super.toString();
        }
        return s;
    }
}
