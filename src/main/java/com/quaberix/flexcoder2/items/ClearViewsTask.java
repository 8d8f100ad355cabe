/*
 * Runnable that PageContainer.clearStack posts to the UI thread; it removes all of the container's
 * views, makes its background transparent, and prints any exception.
 */
package com.quaberix.flexcoder2.items;

import android.graphics.Color;

final class ClearViewsTask implements Runnable
{

	final PageContainer owner;

	ClearViewsTask(PageContainer pageContainer)
	{
		owner = pageContainer;
	}

	@Override
	public final void run()
	{
		try
		{
			(owner).removeAllViews();
			(owner).setBackgroundColor(Color.TRANSPARENT);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
