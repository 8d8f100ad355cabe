/*
 * Page listener handed to each new web view client. When a page is ready, it fires the owner's
 * onFinishedLoading event.
 */
package com.quaberix.flexcoder2.items;

import com.quaberix.flexcoder2.items.webview.AbstractPageListener;

final class ViewListenerAdapter extends AbstractPageListener
{
	final BrowserItem	owner;

	ViewListenerAdapter(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	 @Override
	 public final void onPageReady()
	 {
	 owner.fireEvent(EventBinding.onFinishedLoading);
	 }
}
