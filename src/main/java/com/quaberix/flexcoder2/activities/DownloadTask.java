/*
 * Runs a download for OfficeFileDownloaderActivity in the background. doInBackground fetches the
 * URL with GET and writes the body to external storage. It sends percent progress to the progress
 * bar through onProgressUpdate and records the outcome in the activity's downloadResult. The saved
 * path goes into the static OfficeFileDownloaderActivity.downloadedFilePath, which SuccessRunnable
 * reads. notifyResult then posts SuccessRunnable or ErrorRunnable to the UI thread of
 * DynamicActivity.instance.
 */
package com.quaberix.flexcoder2.activities;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params[0] into the "quaberix" folder on external storage and reports success or error on
 * the UI thread.
 */
final class DownloadTask extends AsyncTask<String, Integer, Void> {
    final OfficeFileDownloaderActivity activity;

    int retryCount = 0;
    /**
     * The connection is kept in a field so that the outer finally block can disconnect it on every
     * path.
     */
    public HttpURLConnection connection;
    private boolean failed = false;
    ProgressBar progressBar;

    public DownloadTask(OfficeFileDownloaderActivity activity,
            ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected final Void doInBackground(final String... params) {
        try {
            // The outcome is reset to success on each run; on this path only an IOException
            // changes it.
            activity.downloadResult = DownloadResult.DOWNLOAD_SUCCESS;
            failed = false;
            URL url = new URL(params[0]);
            Log.i("UI", url.toString());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // getContentLength returns -1 when the size is unknown, and then no progress is
            // published.
            int fileLength = connection.getContentLength();
            String path = Environment.getExternalStorageDirectory()
                    + "/quaberix/";
            File file = new File(path);
            file.mkdirs();
            File outputFile;
            activity.url = "Track";
            OfficeFileDownloaderActivity.retryCount++;
            activity.url = params[0].substring(params[0].lastIndexOf("/") + 1);
            OfficeFileDownloaderActivity.downloadedFilePath = path
                    + activity.url;
            outputFile = new File(file, activity.url);
            // an existing non-empty file is not downloaded again
            if ((outputFile.length()) <= 0) {
                FileOutputStream fos = new FileOutputStream(outputFile);
                InputStream is = null;
                boolean complete = false;
                try {
                    is = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    long total = 0;
                    while ((len1 = is.read(buffer)) != -1) {
                        total += len1;
                        if (fileLength > 0) {
                            // total is a long, so total * 100 cannot overflow on large files; for
                            // example, 512 of 2048 bytes gives 25.
                            activity.progress = (int) ((total * 100) / fileLength);
                            publishProgress(activity.progress);
                        }
                        fos.write(buffer, 0, len1);
                    }
                    fos.close();
                    complete = true;
                } finally {
                    try {
                        fos.close();
                    } finally {
                        // Deleting a partly written file means a later run finds length 0 and
                        // downloads it again instead of keeping it.
                        if (!complete) {
                            outputFile.delete();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                }
                notifyResult();
            } else {
                notifyResult();
            }
        } catch (IOException e) {
            failed = true;
            // Any value other than success, such as DOWNLOAD_CANCEL, is kept, so notifyResult then
            // posts nothing.
            if (activity.downloadResult == DownloadResult.DOWNLOAD_SUCCESS) {
                activity.downloadResult = DownloadResult.DOWNLOAD_ERROR;
            }
            e.printStackTrace();
            notifyResult();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    private void notifyResult() {
        if (activity.downloadResult == DownloadResult.DOWNLOAD_SUCCESS) {
            DynamicActivity.instance.runOnUiThread(new SuccessRunnable(this));
        } else if (activity.downloadResult == DownloadResult.DOWNLOAD_ERROR) {
            DynamicActivity.instance.runOnUiThread(new ErrorRunnable(this));
        }
    }

    @Override
    protected void onProgressUpdate(final Integer... progress) {
        // Runs on the UI thread with the values passed to publishProgress.
        progressBar.setProgress(progress[0]);
    }
}
