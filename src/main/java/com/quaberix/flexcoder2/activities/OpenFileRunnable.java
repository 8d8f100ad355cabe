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
			// Most tests match a lowercase suffix, while the Excel test matches "xl" anywhere
			// in the file name's extension: "/xl/a.doc" stays Word, while "a.xls" and
			// "a.xlsx" are Excel. A URL's query kept in the name is not part of the type:
			// "report.pdf?v=2" is a PDF.
			String name = path.toLowerCase().replaceFirst("\\?[^/]*$", "");
			if (name.endsWith("pdf")) {
				intent.setDataAndType(uri, "application/pdf");
			} else if (name.matches(".*\\.[^./]*xl[^./]*")) {
				intent.setDataAndType(uri, "application/vnd.ms-excel");
			} else if (name.endsWith("pot")
					|| name.endsWith("pps")
					|| name.endsWith("ppt")) {
				intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
			} else if (name.endsWith("doc")
					|| name.endsWith("docx")
					|| name.endsWith("dot")) {
				intent.setDataAndType(uri, "application/msword");
			} else if (name.endsWith("rtf")) {
				intent.setDataAndType(uri, "application/rtf");
			} else if (name.endsWith("rar")
					|| name.endsWith("zip")) {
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
