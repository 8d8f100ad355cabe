/*
 * Returns the position of the first occurrence of the Sub String text inside the String text, as a
 * decimal string, or "-1" when it does not occur.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class IndexOfString extends ActionItem {
    private final String stringKey = "String";
    private final String subStringKey = "Sub String";

    public IndexOfString(Context context) {
        super(context, 0, ActionItem.INDEX_OF_STRING);
    }

    @Override
    public final String getName() {
        String result = null;
        try {
            PropertyBinding string = findProperty(stringKey);
            // With no Sub String binding this throws and getName returns null. With no String
            // binding, the search runs on an empty string instead.
            String subStringValue = findProperty(subStringKey).getDisplayText();

            String stringValue = "";

            if (string != null) {
                stringValue = string.getDisplayText();
            }

            // An empty substring matches at 0, and the search is case-sensitive.
            int index = stringValue.indexOf(subStringValue);
            result = index + "";

        } catch (Exception ignore) {
        }

        return result;
    }
}
