/*
 * Runs on the UI thread to fit the owner's font size to its web view. From SDK 14, inline content
 * gets a text-zoom percentage relative to the default font size, while web pages are reset to 100.
 * Earlier SDKs set the default font size directly. Exceptions are printed and swallowed.
 */
package com.quaberix.flexcoder2.items;

import android.os.Build;

import com.quaberix.flexcoder2.activities.DynamicActivity;

final class ApplyTextZoomTask implements Runnable
{
	final BrowserItem	owner;

	ApplyTextZoomTask(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	@Override
	public final void run()
	{
		try
		{
			final int sdkversion = Build.VERSION.SDK_INT;
			if (sdkversion >= 14)
			{
				if (!owner.isWebUrl)
				{
					final int sizz = DynamicActivity.instance.parseDimension( owner.fontSize);
					// The percentage is truncated, so a parsed size of 24 against a default of 16
					// gives 150.
					final int fsize = (int) ((double) sizz / (double) owner.webView.getSettings().getDefaultFontSize() * 100.0);
					owner.webView.getSettings().setTextZoom(fsize);

				}
				else
				{
					owner.webView.getSettings().setTextZoom(100);

				}
			}
			else
			{
				owner.webView.getSettings().setDefaultFontSize(DynamicActivity.instance.parseDimension(owner.fontSize));
			}
			owner.webView.refreshDrawableState();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
