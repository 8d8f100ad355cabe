package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class OpenFileUrlAction extends ActionItem {
    private static String sourceKey;
    
    static {
        OpenFileUrlAction.sourceKey = "Source";
    }
    
    public OpenFileUrlAction(final Context context) {
        super(context, 0, OPEN_FILE_URL);
    }
    
    /**
     * Passes the Source text to showStatus. With no Source nothing is shown, and the result is
     * always null.
     */
    @Override
    public final String getName() {
        try {
            final PropertyBinding property = this.findProperty(OpenFileUrlAction.sourceKey);
            if (property != null) {
                DynamicActivity.instance.showStatus(property.getDisplayText());
            }
        }
        catch (Exception ex) {}
        return null;
    }
}
