/*
 * Forward-button handler. When the web view can go forward, it shows the spinner and navigates;
 * otherwise it does nothing.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener
{
	final BrowserItem	owner;

	ForwardClickListener(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	@Override
	public final void onClick(View v)
	{
		if (owner.webView.canGoForward())
		{
			owner.showProgress();
			owner.webView.goForward();
		}
	}
}
