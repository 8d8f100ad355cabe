/*
 * Runs on the UI thread after updateImage has loaded a cached bitmap. It logs the item's inner
 * size and margins, moves the existing image view inside the item by margins and alignment, then
 * shows the bitmap. It does nothing when the bitmap is null.
 */
package com.quaberix.flexcoder2.items;

import android.util.Log;

import com.quaberix.flexcoder2.activities.DynamicActivity;

final class ImageLayoutApplyTask implements Runnable {
    final PictureItem picture;

    ImageLayoutApplyTask(PictureItem pictureitem) {
	picture = pictureitem;
    }

    public final void run() {
	if (picture.bitmap != null) {
	    int i = picture.imageRatio;
	    int j = picture.bitmap.getWidth();
	    int k = picture.imageRatio;
	    int l = picture.bitmap.getHeight();
	    int i1 = DynamicActivity.instance
	      .parseDimension(picture.marginLeft);
	    int j1 = DynamicActivity.instance
	      .parseDimension(picture.marginRight);
	    int k1 = DynamicActivity.instance
	      .parseDimension(picture.marginTop);
	    int l1 = DynamicActivity.instance
	      .parseDimension(picture.marginBottom);
	    int i2 = picture.width;
	    int j2 = picture.height;
	    // The logged size is the item size minus margins. For example, width 320 with left and
	    // right margins of 10 logs w:300.
	    Log.i("AppMaker.Picture", (new StringBuilder("id:")).append(
		picture.getId()).append("-w:").append(i2 - (i1 + j1))
	      .append("h:").append(j2 - (k1 + l1)).toString());
	    Log.i("AppMaker.Picture", (new StringBuilder("id:")).append(
		picture.getId()).append("-marginLeft:").append(i1)
	      .toString());
	    Log.i("AppMaker.Picture", (new StringBuilder("id:")).append(
		picture.getId()).append("-marginRight:").append(j1)
	      .toString());
	    Log.i("AppMaker.Picture", (new StringBuilder("id:")).append(
		picture.getId()).append("-marginBottom:").append(l1)
	      .toString());
	    Log.i("AppMaker.Picture", (new StringBuilder("id:")).append(
		picture.getId()).append("-marginTop:").append(k1)
	      .toString());
	    // Reuses the view's current params, which are RelativeLayout params because the
	    // constructor and ImageLayoutTask both install that type; rules are added onto them.
	    android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) picture.imageView
	      .getLayoutParams();
	    layoutparams.setMargins(i1, k1, j1, l1);
	    // Gravity 16, 48 and 80 (center vertical, top, bottom) become RelativeLayout rules 15, 10
	    // and 12; any other value adds no vertical rule.
	    if (picture.verticalAlignment == 16)
		layoutparams.addRule(15);
	    else if (picture.verticalAlignment == 48)
		layoutparams.addRule(10);
	    else if (picture.verticalAlignment == 80)
		layoutparams.addRule(12);
	    // Gravity 1, 3 and 5 (center horizontal, left, right) become rules 14, 9 and 11; any other
	    // value adds no horizontal rule.
	    if (picture.horizontalAlignment == 1)
		layoutparams.addRule(14);
	    else if (picture.horizontalAlignment == 3)
		layoutparams.addRule(9);
	    else if (picture.horizontalAlignment == 5)
		layoutparams.addRule(11);
	    picture.imageView.setLayoutParams(layoutparams);
	    picture.imageView.setImageBitmap(picture.bitmap);
	}
    }
}
