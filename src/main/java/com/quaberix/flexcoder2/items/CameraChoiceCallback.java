/*
 * Handles the choice made in the camera-or-gallery list dialog. A choice whose text equals the
 * view's cameraString starts the camera, and any other text opens the image picker, both for the
 * same view. The index is not used.
 */
package com.quaberix.flexcoder2.items;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.c.IndexedTextCallback;

final class CameraChoiceCallback implements IndexedTextCallback {
    final PhotoPickerView view;

    CameraChoiceCallback(final PhotoPickerView paramPhotoPickerView) {
        this.view = paramPhotoPickerView;
    }

    @Override
    public final void deliverIndexed(final int paramInt, final String paramString) {
        if (paramString.compareTo(this.view.cameraString) == 0) {
            DynamicActivity.instance.takePhoto(this.view.self);
        } else {
            DynamicActivity.instance.pickImage(this.view.self);
        }
    }
}
