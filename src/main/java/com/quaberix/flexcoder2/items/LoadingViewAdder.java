/*
 * Posted by onDismiss to show a loading spinner centered over the picture, but only when
 * showLoading is true. The spinner is created on first use and reused afterwards.
 */
package com.quaberix.flexcoder2.items;

import com.quaberix.flexcoder2.layout.SpinnerView;

final class LoadingViewAdder implements Runnable {
    final PictureItem picture;

    LoadingViewAdder(PictureItem pictureitem) {
	picture = pictureitem;
    }

    public final void run() {
	if (picture.showLoading) {
	    if (picture.loadingView == null)
		picture.loadingView = new SpinnerView(ItemBase.appContext);
	    // Removing first stops an already attached spinner from being added twice, which addView
	    // rejects.
	    picture.removeView(picture.loadingView);
	    // -2 is WRAP_CONTENT and rule 13 is CENTER_IN_PARENT.
	    android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
	    layoutparams.addRule(13);
	    picture.addView(picture.loadingView, layoutparams);

	}
    }
}
