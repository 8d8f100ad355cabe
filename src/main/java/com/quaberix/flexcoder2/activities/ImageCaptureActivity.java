/*
 * Starts the system camera so it writes a photo to the file named by the "url" extra, then passes
 * the camera's result code back to its caller and finishes. DynamicActivity launches it with
 * request code 0 and reads the file itself.
 */
package com.quaberix.flexcoder2.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ImageCaptureActivity extends Activity {
	static ImageCaptureActivity instance;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is passed on, with no data intent, because the caller already holds
		// the file path.
		setResult(resultCode);
		System.out.println("Activity Result");
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;

		// When recreated, the camera launched earlier is still pending; its result arrives here.
		if (savedInstanceState != null) {
			return;
		}

		// The "requestCode" extra becomes the camera's request code; missing extras throw.
		final int callbackId = getIntent().getExtras().getInt("requestCode");
		final String url = getIntent().getExtras().getString("url");

		File imageFile = new File(url);
		try {
			// Creates the empty target file first; a failure is only printed, and the camera is
			// launched anyway.
			imageFile.createNewFile();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		startActivityForResult(intent, callbackId);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		System.out.println("On Restart");
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("On Resume");
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("On Start");
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("On Stop");
	}
}
