/*
 * Back-button handler. When the web view has history, it shows the spinner and goes back;
 * otherwise the click does nothing.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final BrowserItem	owner;

	BackClickListener(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	@Override
	public final void onClick(View v)
	{
		if (owner.webView.canGoBack())
		{
			owner.showProgress();
			owner.webView.goBack();
		}
	}
}
