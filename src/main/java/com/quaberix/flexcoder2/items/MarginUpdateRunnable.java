/*
 * Applies the button's margin values to its text view on the UI thread, insetting the label inside
 * the button. Each margin string is converted to pixels by parseDimension. The text view's
 * existing RelativeLayout params are reused and set back on the view. Any failure, such as a value
 * that cannot be parsed, is printed and leaves the current margins in place.
 */
package com.quaberix.flexcoder2.items;

import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;

final class MarginUpdateRunnable implements Runnable {
    final ImageButtonItem owner;

    MarginUpdateRunnable(final ImageButtonItem item) {
        this.owner = item;
    }

    @Override
    public final void run() {
        try {
            final int left = DynamicActivity.instance.parseDimension(owner.marginLeft);
            final int right = DynamicActivity.instance.parseDimension(owner.marginRight);
            final int top = DynamicActivity.instance.parseDimension(owner.marginTop);
            final int bottom = DynamicActivity.instance.parseDimension(owner.marginBottom);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.textView
                    .getLayoutParams();
            // setMargins takes left, top, right, bottom, which differs from the order in which the
            // values are parsed above.
            params.setMargins(left, top, right, bottom);
            owner.textView.setLayoutParams(params);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
