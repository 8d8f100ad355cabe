/*
 * Forwards every click on the picture to its onTouch handler; PictureItem installs it only when
 * onTouch actions exist.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener {
    final PictureItem picture;

    ItemClickListener(PictureItem pictureitem) {
	picture = pictureitem;
    }

    public final void onClick(View view) {
	picture.onTouch();
    }
}
