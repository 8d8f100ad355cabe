/*
 * Positions a check item's image and label on the UI thread after a new fit scale has been
 * computed. The image is sized to scale percent of the bitmap's natural size captured at posting
 * time. The label sits beside the image on the side chosen by the item's alignment.
 */
package com.quaberix.flexcoder2.items;

import android.view.Gravity;
import android.widget.RelativeLayout;

final class CheckLayoutRunnable implements Runnable {
    final CheckItem owner;
    private final int width;
    private final int height;

    CheckLayoutRunnable(final CheckItem item, final int width,
            final int height) {
        this.owner = item;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                owner.scale * this.width / 100, owner.scale * this.height / 100);

        params.addRule(RelativeLayout.CENTER_VERTICAL);

        final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                -2, -2);

        params2.addRule(RelativeLayout.CENTER_VERTICAL);

        // Right alignment puts the image at the right edge and stretches the label from the left
        // edge up to the image with a 10-pixel gap. Every other alignment keeps the image at the
        // left with the label after it.
        if (owner.alignment == Gravity.RIGHT) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params2.addRule(RelativeLayout.LEFT_OF, owner.imageView.getId());
            params2.setMargins(0, 0, 10, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params2.addRule(RelativeLayout.RIGHT_OF, owner.imageView.getId());
            params2.setMargins(10, 0, 0, 0);
        }

        owner.imageView.setLayoutParams(params);
        owner.textView.setLayoutParams(params2);
    }
}
