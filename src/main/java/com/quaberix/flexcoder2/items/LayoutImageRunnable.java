/*
 * Places and shows a button's normal image on the UI thread after loadNormalImage has computed the
 * fit scale. Cached bitmaps are sized to scale percent of their natural size and pinned according
 * to the item's vertical and horizontal alignment. Resource-type sources instead paint their url
 * as a solid background color. Other input types are left untouched.
 */
package com.quaberix.flexcoder2.items;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

final class LayoutImageRunnable implements Runnable {
    final ImageButtonItem owner;

    LayoutImageRunnable(final ImageButtonItem item) {
        this.owner = item;
    }

    @Override
    public final void run() {
        if (owner.normalImage != null && owner.normalSource.getInputType() == ImageSource.TYPE_CACHED) {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    1 + owner.scale * owner.normalImage.getWidth() / 100,
                    1 + owner.scale * owner.normalImage.getHeight() / 100);

            // A gravity value other than these three adds no vertical rule, which leaves the image
            // at the top.
            if (owner.verticalAlignment == Gravity.CENTER_VERTICAL)
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            else if (owner.verticalAlignment == Gravity.TOP)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            else if (owner.verticalAlignment == Gravity.BOTTOM)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            if (owner.horizontalAlignment == Gravity.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            else if (owner.horizontalAlignment == Gravity.LEFT)
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            else if (owner.horizontalAlignment == Gravity.RIGHT)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            owner.imageView.setLayoutParams(params);
            owner.imageView.setImageBitmap(owner.normalImage);
            // The owner's layout is refreshed once the image has its new size and position.
            owner.updateLayout();
        } else if (owner.normalSource != null && owner.normalSource.getInputType() == ImageSource.TYPE_RESOURCE)
            owner.imageView.setBackgroundColor(Color.parseColor(owner.normalSource.url));
    }
}
