/*
 * Posted to the main thread by ImageFetcher, because an AsyncTask is executed from the main
 * thread; it starts a BitmapDownloadTask for one URL and prints any failure.
 */
package com.quaberix.flexcoder2.config;

final class FetchRunnable implements Runnable
{
	/**
	 * Constructor
	 */
	FetchRunnable(ImageFetcher outer, Refreshable callback, String url)
	{
		this.outer = outer;
		this.callback = callback;
		this.url = url;
	}
	public final void run()
	{
		try
		{
			BitmapDownloadTask task = new BitmapDownloadTask(outer, callback);
			task.execute(new String[]
				{
					url
				});
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
	final ImageFetcher outer;
	private final Refreshable callback;
	private final String url;
}
