/*
 * Posted to the UI thread when a cached bitmap fails to load, and empties the picture's image
 * view.
 */
package com.quaberix.flexcoder2.items;

final class ImageClearTask implements Runnable {
    final PictureItem picture;

    ImageClearTask(PictureItem pictureitem) {
	picture = pictureitem;
    }

    public final void run() {
	picture.imageView.setImageBitmap(null);
    }
}
