/*
 * Opens the "Source" property's text as a web address with a VIEW intent started from the shared
 * DynamicActivity. getName always returns null, and any failure is swallowed.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class OpenBrowserAction extends ActionItem {
    private static String sourceKey;
    
    static {
        OpenBrowserAction.sourceKey = "Source";
    }
    
    public OpenBrowserAction(final Context context) {
        super(context, 0, OPEN_URL);
    }
    
    @Override
    public final String getName() {
        try {
            final PropertyBinding property = this.findProperty(OpenBrowserAction.sourceKey);
            if (property != null) {
                String displayText = property.getDisplayText();
                if (!displayText.startsWith("http://") && !displayText.startsWith("https://")) {
                    displayText = "http://" + displayText;
                }
                final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(displayText));
                DynamicActivity.instance.startActivity(intent);
            }
        }
        catch (Exception ex) {}
        return null;
    }
}
