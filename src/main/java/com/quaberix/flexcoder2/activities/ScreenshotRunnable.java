/*
 * Captures the content layout through its drawing cache and scales the image with the pending
 * image request. It saves the image to the device's MediaStore and hands both the bitmap and the
 * saved entry's URI string to the request. Any exception notifies the request that it was
 * cancelled. If there is no content layout, nothing runs and the request is never notified.
 */
package com.quaberix.flexcoder2.activities;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.quaberix.flexcoder2.config.AppUtils;

final class ScreenshotRunnable implements Runnable {
    final DynamicActivity activity;

    ScreenshotRunnable(DynamicActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (activity.contentLayout != null) {
            try {
                activity.contentLayout.setDrawingCacheEnabled(true);
                Bitmap originalBitmap = activity.contentLayout.getDrawingCache();
                if (DynamicActivity.imageRequest != null) {
                    Bitmap screenshot = DynamicActivity.imageRequest.scaleToMaxSize(originalBitmap);
                    // insertImage returns the new entry's URI string, or null if the insert
                    // failed. The title is built from the current date and time.
                    String imgSaved = MediaStore.Images.Media.insertImage(
                            activity.getContentResolver(), screenshot,
                            AppUtils.getDateString() + " " + AppUtils.getTimeString(),
                            "print screen");
                    DynamicActivity.imageRequest.setImage(screenshot, imgSaved);
                }
                // This line is reached only on success; after an exception the drawing cache stays
                // enabled.
                activity.contentLayout.setDrawingCacheEnabled(false);
            } catch (Exception ex) {
                if (DynamicActivity.imageRequest != null) {
                    DynamicActivity.imageRequest.notifyCancelled();
                }
            }
        }
    }
}
