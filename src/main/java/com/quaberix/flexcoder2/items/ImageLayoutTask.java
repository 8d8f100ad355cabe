/*
 * Runs on the UI thread for URL sources. It clears the view background, hands the URL, error
 * bitmap, item size and spinner flag to BitmapCache, then gives the image view new RelativeLayout
 * params sized to the item minus its margins. Gravity maps to rules as in ImageLayoutApplyTask.
 */
package com.quaberix.flexcoder2.items;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.BitmapCache;

final class ImageLayoutTask implements Runnable {
    final PictureItem picture;

    ImageLayoutTask(PictureItem pictureitem) {
	picture = pictureitem;
    }

    public final void run() {
	picture.imageView.setBackgroundColor(0);
	// The error bitmap is fetched here, before the cache call runs, and showLoading is unboxed, so
	// it must not be null.
	BitmapCache.display(picture.imageView, picture.resource.url,
	  picture.errorResource.getBitmap(),
	  picture.width, picture.height,
	  picture.showLoading.booleanValue(),
	  picture.self);
	int i = picture.width;
	int j = picture.height;
	int k = DynamicActivity.instance
	  .parseDimension(picture.marginLeft);
	int l = DynamicActivity.instance
	  .parseDimension(picture.marginRight);
	int i1 = DynamicActivity.instance
	  .parseDimension(picture.marginTop);
	int j1 = DynamicActivity.instance
	  .parseDimension(picture.marginBottom);
	// For example, an item of 320 by 150 with margins of 10 on every side gets params of 300 by
	// 130.
	android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(i
	  - (k + l), j - (i1 + j1));
	layoutparams.setMargins(k, i1, l, j1);
	if (picture.verticalAlignment == 16)
	    layoutparams.addRule(15);
	else if (picture.verticalAlignment == 48)
	    layoutparams.addRule(10);
	else if (picture.verticalAlignment == 80)
	    layoutparams.addRule(12);
	if (picture.horizontalAlignment == 1)
	    layoutparams.addRule(14);
	else if (picture.horizontalAlignment == 3)
	    layoutparams.addRule(9);
	else if (picture.horizontalAlignment == 5)
	    layoutparams.addRule(11);
	picture.imageView.setLayoutParams(layoutparams);
    }
}
