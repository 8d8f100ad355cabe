/*
 * AsyncTask that downloads and decodes one image URL on a background thread. It hands the result
 * to BitmapCache.instance.store, which caches it and refreshes the waiting callbacks.
 */
package com.quaberix.flexcoder2.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class BitmapDownloadTask extends AsyncTask
{
	/**
	 * Constructor
	 */
	public BitmapDownloadTask(ImageFetcher outer, Refreshable callback)
	{
		super();
		this.outer = outer;
		this.callback = callback;
	}

	private static Bitmap decodeBitmap(String url)
	{
		Bitmap image = null;
		// URLs containing "[" are not fetched and fall through to the placeholder.
		if(!url.contains("["))
		try
		{
			URL aURL = new URL(AppUtils.encodeTurkishChars(url));
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses two bytes per pixel instead of four.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			URLConnection conn = aURL.openConnection();
			InputStream is = conn.getInputStream();
			try
			{
				image = BitmapFactory.decodeStream(is, null, options);
			} finally
			{
				is.close();
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// The 1x1 placeholder is returned without storing, so no pending callback is refreshed for
		// a failed URL.
		if(image == null)
			return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		return BitmapCache.instance.store(url, image);
		
	}

	protected final Object doInBackground(Object aobj[])
	{
		url = ((String[]) (String[]) aobj)[0];
		return decodeBitmap(url);
	}

	protected final void onPostExecute(Object obj)
	{
	}

	final ImageFetcher outer;
	private String url;
	private Refreshable callback;
}
