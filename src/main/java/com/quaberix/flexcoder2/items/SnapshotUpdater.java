/*
 * Runs on the UI thread to show a PhotoPickerView's snapshot. It re-adds the container, centred
 * and sized to the snapshot scaled by scalePercent, and sets the bitmap as the container's
 * background.
 */
package com.quaberix.flexcoder2.items;

import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

final class SnapshotUpdater implements Runnable {
    final PhotoPickerView view;

    SnapshotUpdater(final PhotoPickerView paramPhotoPickerView) {
        this.view = paramPhotoPickerView;
    }

    @Override
    public final void run() {
        // refreshSnapshot posts this only when snapshot is non-null.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
                this.view.scalePercent * this.view.snapshot.getWidth() / 100,
                this.view.scalePercent * this.view.snapshot.getHeight() / 100);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        localLayoutParams.addRule(13);
        this.view.removeAllViews();
        this.view.addView(this.view.container, localLayoutParams);

        BitmapDrawable localBitmapDrawable = new BitmapDrawable(this.view.snapshot);
        this.view.container.setBackgroundDrawable(localBitmapDrawable);
    }
}
