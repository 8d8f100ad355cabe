package com.quaberix.flexcoder2.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

final class OpenFileRunnable implements Runnable {
	final DynamicActivity activity;
	private final String path;

	OpenFileRunnable(DynamicActivity activity, String out) {
		this.activity = activity;
		this.path = out;
	}

	/**
	 * Nothing happens when the file does not exist.
	 */
	public final void run() {
		File file = new File(path);
		if (file.exists()) {
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Most tests match a lowercase suffix, but the Excel test matches "xl" anywhere:
			// "/xl/a.doc" becomes Excel, while "/xls/a.pdf" stays PDF because that test runs
			// first.
			if (path.toLowerCase().endsWith("pdf")) {
				intent.setDataAndType(uri, "application/pdf");
			} else if (path.toLowerCase().contains("xl")) {
				intent.setDataAndType(uri, "application/vnd.ms-excel");
			} else if (path.toLowerCase().endsWith("pot")
					|| path.toLowerCase().endsWith("pps")
					|| path.toLowerCase().endsWith("ppt")) {
				intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
			} else if (path.toLowerCase().endsWith("doc")
					|| path.toLowerCase().endsWith("docx")
					|| path.toLowerCase().endsWith("dot")) {
				intent.setDataAndType(uri, "application/msword");
			} else if (path.toLowerCase().endsWith("rtf")) {
				intent.setDataAndType(uri, "application/rtf");
			} else if (path.toLowerCase().endsWith("rar")
					|| path.toLowerCase().endsWith("zip")) {
				intent.setDataAndType(uri, "application/zip");
			}

			// An unmatched extension leaves the intent with no data or type.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				DynamicActivity.instance.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(DynamicActivity.instance.getBaseContext(),
						"program to view the file could not be found",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
