/*
 * Builds the header before the first web view on the UI thread; spinner placement needs the reload
 * button.
 */
package com.quaberix.flexcoder2.items;

final class InitViewsTask implements Runnable
{
	final BrowserItem	owner;

	InitViewsTask(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	@Override
	public final void run()
	{
		owner.buildLayout();
		owner.recreateWebView();

	}
}
