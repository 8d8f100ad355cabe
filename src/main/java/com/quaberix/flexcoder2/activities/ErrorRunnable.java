/*
 * Posted by DownloadTask: it hides the progress bar and shows the download error on the downloader
 * activity.
 */
package com.quaberix.flexcoder2.activities;

import android.view.View;

final class ErrorRunnable implements Runnable {
	final DownloadTask task;

	ErrorRunnable(DownloadTask task) {
		this.task = task;
	}

	public final void run() {
		task.progressBar.setVisibility(View.GONE);
		OfficeFileDownloaderActivity.showDownloadError(task.activity);
	}
}
