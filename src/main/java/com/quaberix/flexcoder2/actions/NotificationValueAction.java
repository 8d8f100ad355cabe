package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.MessageProperties;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class NotificationValueAction extends ActionItem {
    private static String sourceKey;
    
    static {
        NotificationValueAction.sourceKey = "Source";
    }
    
    public NotificationValueAction(final Context context) {
        super(context, 0, NOTIFICATION_VALUE);
    }
    
    /**
     * Returns the extra that MessageProperties.instance holds under the Source text. Returns null
     * when Source is missing or the lookup throws.
     */
    @Override
    public final String getName() {
        try {
            final PropertyBinding property = this.findProperty(NotificationValueAction.sourceKey);
            if (property != null) {
                return MessageProperties.instance.getExtra(property.getDisplayText());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
