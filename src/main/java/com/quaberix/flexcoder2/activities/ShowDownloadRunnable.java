/*
 * Posts an OfficeLaunchRunnable for the URL to DynamicActivity's UI thread, where it opens the
 * downloader.
 */
package com.quaberix.flexcoder2.activities;

final class ShowDownloadRunnable implements Runnable {
	final DynamicActivity activity;
	private final String url;

	ShowDownloadRunnable(DynamicActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public final void run() {
		DynamicActivity.instance.runOnUiThread(new OfficeLaunchRunnable(this,
				url));
	}
}
