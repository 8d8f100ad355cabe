/*
 * Opens the left or right drawer of the host activity's layout, depending on the page id bound to
 * "Source". toString labels the action with that property.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class ToggleDrawerAction extends ActionItem {
    private static String sourceKey;
    
    static {
        ToggleDrawerAction.sourceKey = "Source";
    }
    
    public ToggleDrawerAction(final Context context) {
        super(context, 0, OPEN_MENU);
    }
    
    @Override
    public final String getName() {
        try {
            final PropertyBinding property = this.findProperty(ToggleDrawerAction.sourceKey);
            if (property != null) {
                final int id = property.getPage().getId();
                // Only two ids act here: 200001 shows the left drawer and 200002 the right one.
                // Any other id does nothing.
                if (id == 200001) {
                    DynamicActivity.instance.getLayoutManager().showLeft();
                }
                else if (id == 200002) {
                    DynamicActivity.instance.getLayoutManager().showRight();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    
    @Override
    public final String toString() {
        // Same labeling as OpenPageAction: a non-empty name plus the property in parentheses,
        // otherwise the superclass text.
        String s = this.name;
        if (s.compareTo("") != 0) {
            final PropertyBinding property = this.findProperty(ToggleDrawerAction.sourceKey);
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
