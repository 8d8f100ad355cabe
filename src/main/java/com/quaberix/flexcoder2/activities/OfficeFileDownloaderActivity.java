/*
 * Shows a progress bar while DownloadTask fetches the URL given in the "url" extra. A back press
 * during a download marks the result as cancelled, disconnects and cancels the task, deletes the
 * file at the static downloadedFilePath and finishes. showDownloadError lets the task show an
 * error alert whose button is handled by FinishClickListener.
 */
package com.quaberix.flexcoder2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

public class OfficeFileDownloaderActivity extends Activity {
	/**
	 * Read by onBackPressed as the path of the file to delete.
	 */
	static String downloadedFilePath = null;
	static int retryCount = 0;
	String url;
	int progress;
	boolean isDownloading = true;

	private final String errorMessage = "HATA: Dosya indirilemedi..";
	private final String okButtonText = "TAMAM";
	private ProgressBar progressBar;
	private TextView statusText;
	
	DownloadTask downloadTask;

	/**
	 * Static so the download task can show it for a given activity. The OK button is handled by
	 * FinishClickListener.
	 */
	static void showDownloadError(OfficeFileDownloaderActivity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setTitle("HATA: Dosya indirilemedi..");
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "TAMAM", new FinishClickListener(activity));
		dialog.show();
	}
	
	@Override
	public void onBackPressed() {

		// Only when a task exists: the result is marked as cancelled before the connection is
		// closed and the task cancelled, and then the file is deleted.
		if(downloadTask!=null)
		{
			downloadResult = DownloadResult.DOWNLOAD_CANCEL;

			downloadTask.connection.disconnect();			
			downloadTask.cancel(true);
			
			File file = new File(downloadedFilePath);
			file.delete();

			OfficeFileDownloaderActivity.this.finish();
		}
		
		super.onBackPressed();
	}
	
	/**
	 * Starts as success; in this class only onBackPressed changes it.
	 */
	DownloadResult downloadResult = DownloadResult.DOWNLOAD_SUCCESS;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        super.onCreate(savedInstanceState);
 
        setContentView(LayoutResources.fileDownloader);
 
        progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
        statusText = (TextView) findViewById(ViewIds.statusText);
 
        final String url = getIntent().getExtras().getString("url");
        
        // The task receives the activity and the progress bar so it can report progress and errors
        // back to them.
        downloadTask = new DownloadTask(this, progressBar);
        downloadTask.execute(url);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
