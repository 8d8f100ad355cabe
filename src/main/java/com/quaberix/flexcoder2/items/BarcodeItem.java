package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Barcode reader: shows the camera preview in its bounds and decodes the preview frames with
 * zxing. The first code read becomes the item's Value and fires On Capture Barcode; reading then
 * pauses until the item is tapped.
 */
public final class BarcodeItem extends ItemBase implements SurfaceHolder.Callback, Camera.PreviewCallback,
		View.OnClickListener {

	SurfaceView preview;
	private Camera camera;
	private final MultiFormatReader reader = new MultiFormatReader();

	public BarcodeItem(Context context, PageLayout parent, int id) {
		super(context, parent, id);
		typeName = TYPE_BARCODE;
		setSize(80, 80);

		preview = new SurfaceView(context);
		preview.getHolder().addCallback(this);
		preview.setOnClickListener(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(preview, lp);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * A frame without a readable code is dropped and the next one is tried.
	 */
	@Override
	public final void onPreviewFrame(byte[] data, Camera cam) {
		try {
			Camera.Size size = cam.getParameters().getPreviewSize();
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
					size.width, size.height, false);
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			cam.setPreviewCallback(null);
			setValue(result.getText());
			fireEvent(EventBinding.onCaptureBarcode);
		} catch (Exception e) {
		} finally {
			reader.reset();
		}
	}

	/**
	 * A tap starts reading the next code.
	 */
	@Override
	public final void onClick(View v) {
		if (camera != null) {
			camera.setPreviewCallback(this);
		}
	}
}
