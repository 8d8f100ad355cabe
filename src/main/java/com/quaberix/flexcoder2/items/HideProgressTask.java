/*
 * Removes the spinner from the header. The bar is kept for ShowProgressTask to reuse, and nothing
 * happens if it was never made.
 */
package com.quaberix.flexcoder2.items;

final class HideProgressTask implements Runnable
{
	final BrowserItem	owner;

	HideProgressTask(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	@Override
	public final void run()
	{
		if (owner.progressBar != null)
		{
			owner.container.removeView(owner.progressBar);
		}
	}
}
