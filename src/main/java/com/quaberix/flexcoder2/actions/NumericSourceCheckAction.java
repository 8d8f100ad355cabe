/*
 * Checks whether the "Source" property's text reads as a number, stores the outcome as the toggle
 * state and returns it as text through ResultUtil.fromBoolean.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.items.ToggleItem;

public final class NumericSourceCheckAction extends ToggleItem {
    private final String sourceKey;
    
    public NumericSourceCheckAction(final Context context) {
        super(context, IS_NUMBER);
        this.sourceKey = "Source";
    }
    
    @Override
    public final String getName() {
        boolean toggled = false;
        try {
            final PropertyBinding property = this.findProperty(this.sourceKey);
            if (property != null) {
                final String displayText;
                if ((displayText = property.getDisplayText()) != null) {
                    // The pattern takes an optional sign, optional digits, one optional '.', '|'
                    // or ',' separator, at least one digit and an optional exponent. So "-3,5e2"
                    // and ".5" match, but "5." does not.
                    toggled = displayText.matches("[-+]?[0-9]*[\\.|,]?[0-9]+([eE][-+]?[0-9]+)?");
                }
                else {
                    toggled = false;
                }
            }
            // A missing property leaves toggled false, and that false is still stored here.
            this.setToggled(toggled);
        }
        catch (Exception ex) {
            this.logError(ex);
        }
        return com.quaberix.flexcoder2.items.ResultUtil.fromBoolean(toggled);
    }
}
