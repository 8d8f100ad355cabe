/*
 * Launches another app's activity named by the "Source" property, treating the text before its
 * last dot as the package and the whole text as the class name. When no such activity exists, it
 * asks the shared DynamicActivity to open the market for that package. getName does the launch and
 * reports the outcome as "true" or "false" text.
 */
package com.quaberix.flexcoder2.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class LaunchActivityAction extends ActionItem {
    private static String sourceKey;
    
    static {
        LaunchActivityAction.sourceKey = "Source";
    }
    
    public LaunchActivityAction(final Context context) {
        super(context, 0, STRING_LENGTH);
    }
    
    @Override
    public final String getName() {
        try {
            final PropertyBinding property = this.findProperty(LaunchActivityAction.sourceKey);
            if (property != null) {
                final String displayText = property.getDisplayText();
                if (displayText != null) {
                    String substring = null;
                    try {
                        final Intent intent = new Intent();
                        // Example: "com.example.app.Main" gives the package "com.example.app".
                        // Text without a dot makes lastIndexOf return -1, so substring throws and
                        // the outer catch returns "false".
                        substring = displayText.substring(0, displayText.lastIndexOf("."));
                        intent.setClassName(substring, displayText);
                        DynamicActivity.instance.startActivity(intent);
                    }
                    catch (ActivityNotFoundException ex) {
                        if (substring != null) {
                            DynamicActivity.instance.openMarket(substring);
                        }
                    }
                    // "true" is also returned when the activity was missing and the market was
                    // opened instead.
                    return Boolean.TRUE + "";
                }
            }
        }
        catch (Exception ex) {}
        return Boolean.FALSE + "";
    }
}
