/*
 * Schedules an image download by posting a FetchRunnable to the activity's main thread; startLoad
 * returns before anything is fetched.
 */
package com.quaberix.flexcoder2.config;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.util.FlexLog;

public class ImageFetcher
{
	public final void startLoad(String url, Refreshable callback)
	{
		ImageFetcher.class.getName();
		String message = "url => " + url;
		FlexLog.release();
		
		DynamicActivity
		.instance.runOnUiThread(new FetchRunnable(this, callback, url));
	}
}
