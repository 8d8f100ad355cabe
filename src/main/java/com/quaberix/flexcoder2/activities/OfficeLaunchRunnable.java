/*
 * Rebuilds a file URL with each path segment percent-encoded and opens
 * OfficeFileDownloaderActivity with the result as the "url" extra. If the URL cannot be parsed or
 * encoded, the original string is passed on unchanged.
 */
package com.quaberix.flexcoder2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

final class OfficeLaunchRunnable implements Runnable {
	final ShowDownloadRunnable runnable;
	private final String url;

	OfficeLaunchRunnable(ShowDownloadRunnable runnable, String url) {
		this.runnable = runnable;
		this.url = url;
	}

	public final void run() {
		Intent intent = new Intent(DynamicActivity.instance,
				OfficeFileDownloaderActivity.class);
		// This fallback is the string that is sent whenever the URL cannot be rebuilt.
		String finalFileUrl = url;
		Bundle b = new Bundle();
		try {
			URL fileUrl = new URL(url);
			String fileUrlPath = fileUrl.getPath(); // is not correct since
													// space must be encoded
			String[] pathElements = fileUrlPath.split("/");
			StringBuilder builder = new StringBuilder();
			builder.append(fileUrl.getProtocol());
			builder.append("://");
			builder.append(fileUrl.getAuthority());

			// encode each path segment, spaces as %20
			for (String pathString : pathElements) {
				builder.append(URLEncoder.encode(pathString, "UTF-8").replace(
						"+", "%20"));
				builder.append("/");
			}
			try {
				builder = builder.delete(builder.toString().length() - 1,
						builder.toString().length());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (fileUrl.getQuery() != null) {
				// The query is appended as it stands, without encoding, giving "...a%20b.pdf?x=1".
				builder.append("?").append(fileUrl.getQuery());
			}
			Log.e("builder str ", builder.toString());
			finalFileUrl = builder.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		b.putString("url", finalFileUrl);
		intent.putExtras(b);
		DynamicActivity.instance.startActivity(intent);
	}
}
