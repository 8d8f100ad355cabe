/*
 * Posted by PictureItem.refresh so that updateImage starts on the UI thread.
 */
package com.quaberix.flexcoder2.items;

final class ImageRefreshTask implements Runnable {
    final PictureItem picture;

    ImageRefreshTask(PictureItem pictureitem) {
	picture = pictureitem;
    }

    public final void run() {
	picture.updateImage();
    }
}
