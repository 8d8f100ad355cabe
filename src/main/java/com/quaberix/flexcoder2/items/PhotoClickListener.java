/*
 * Forwards a click on the photo item to PhotoPickerView.onTouch, which starts picking with no
 * action listener attached.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    final PhotoPickerView view;

    PhotoClickListener(final PhotoPickerView paramPhotoPickerView) {
        this.view = paramPhotoPickerView;
    }

    @Override
    public final void onClick(final View paramAnonymousView) {
        this.view.onTouch();
    }
}
