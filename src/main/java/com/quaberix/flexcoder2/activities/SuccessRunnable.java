/*
 * Sends the saved file's path to DynamicActivity's listener, then finishes the downloader. If
 * sendToListener throws, the exception is discarded and finish is skipped.
 */
package com.quaberix.flexcoder2.activities;

final class SuccessRunnable implements Runnable {
	final DownloadTask task;

	SuccessRunnable(DownloadTask task) {
		this.task = task;
	}

	public final void run() {
		try {
			DynamicActivity.instance
					.sendToListener(OfficeFileDownloaderActivity.downloadedFilePath);
			task.activity.finish();
		} catch (Exception e) {
		}
	}
}
