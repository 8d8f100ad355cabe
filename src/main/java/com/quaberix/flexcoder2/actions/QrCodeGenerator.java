/*
 * Draws the text of the Data binding as a QR code into the item bound to Source, but only when
 * that item is a snapshot view. It fires onSuccess after drawing, or onError if encoding or
 * drawing throws. init registers those two events. getName does this as a side effect and returns
 * null on every path. The first try block only resolves the bindings, so a missing source returns
 * quietly without firing onError.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PhotoPickerView;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class QrCodeGenerator extends ActionItem {
	private static String sourceKey = "Source";
	private static String dataKey = "Data";

	public QrCodeGenerator(Context context) {
		super(context, 0, ActionItem.GENERATE_BARCODE);
	}

	@Override
	public final String getName() {
		PropertyBinding dataProp;
		ItemBase source;
		boolean isSnapshot;
		try {
			PropertyBinding sourceProp = findProperty(sourceKey);
			dataProp = findProperty(dataKey);
			if (sourceProp == null) {
				return null;
			}

			source = sourceProp.getObject();
			if (source == null) {
				return null;
			}

			// Items of any other type are skipped, with no image and no event.
			isSnapshot = source.typeName.compareTo(ItemBase.TYPE_SNAPSHOT) == 0;
		} catch (Exception ex) {
			return null;
		}

		try {
			if (isSnapshot) {
				String data = dataProp.getDisplayText();
				// render the data as a QR code into the snapshot view

				PhotoPickerView candp = (PhotoPickerView) source;
				int width = candp.getMaxWidthPixels();
				int height = candp.getMaxHeightPixels();

				// The smaller side is used for both sides, so a 300 by 200 view gets a 200 by 200
				// code.
				if (width > height) {
					width = height; // we get square
				} else {
					height = width; // we get square
				}

				BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, height);

				// RGB_565 has no alpha channel, which is enough for black and white pixels.
				Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

				// Each pixel is copied from the matrix, black where a module is set and white
				// elsewhere.
				for (int x = 0; x < width; x++) {
					for (int y = 0; y < height; y++) {
					    image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
					}
				}

				candp.setImage(image, null);

				runEvent(EventBinding.onSuccess);
			}

		} catch (Exception ex) {
			// onError is fired inside its own try, so a failing handler cannot escape getName.
			try {
				runEvent(EventBinding.onError);
			} catch (Exception ex2){}
		}
		
		return null;
	}

	@Override
	public final void init() {
		EventBinding eb1 = new EventBinding(context, EventBinding.onSuccess);
		events.add(eb1);

		EventBinding eb2 = new EventBinding(context, EventBinding.onError);
		events.add(eb2);
	}
}
