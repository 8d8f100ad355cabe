/*
 * Posted by hideLoadingView on show and hide; it detaches the spinner if one was ever created.
 */
package com.quaberix.flexcoder2.items;

final class LoadingViewRemover implements Runnable {
    final PictureItem picture;

    LoadingViewRemover(PictureItem pictureitem) {
    picture = pictureitem;
    }

    public final void run() {
    if (picture.loadingView != null)
        picture.removeView(picture.loadingView);
    }
}
