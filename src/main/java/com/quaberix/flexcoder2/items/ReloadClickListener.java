/*
 * Reload-button handler. It shows the spinner and reloads the current page, with no history check.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
	final BrowserItem	owner;

	ReloadClickListener(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	@Override
	public final void onClick(final View v)
	{
		owner.showProgress();
		owner.webView.reload();
	}
}
