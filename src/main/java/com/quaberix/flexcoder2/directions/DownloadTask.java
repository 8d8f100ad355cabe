package com.quaberix.flexcoder2.directions;

import android.os.AsyncTask;
import android.util.Log;

/** Downloads the directions response and hands it to a ParseTask. */
final class DownloadTask extends AsyncTask {
	final DirectionsRequest request;

	DownloadTask(DirectionsRequest request) {
		this.request = request;
	}

	/**
	 * Only the first URL is fetched, and any exception yields "".
	 */
	private String fetch( final String... url) {
		String result = "";
		try {
			result = DirectionsRequest.download(url[0]);
		} catch (final Exception e) {
			Log.d("Background Task", e.toString());
		}
		return result;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		return fetch((String[]) params);
	}

	@Override
	protected final void onPostExecute(final Object object) {
		final String result = (String) object;

		super.onPostExecute(result);

		// Start parsing the directions response in JSON format
		final ParseTask parserTask = new ParseTask(this.request);
		parserTask.execute(new String[] { result });
	}
}
