/*
 * Takes URIs from the activity's message callback and switches the owner to its document viewer.
 * The parsed URI is shown there when a viewer exists; otherwise the web view stays visible.
 */
package com.quaberix.flexcoder2.items;

import android.net.Uri;

import com.quaberix.flexcoder2.c.StringCallback;

final class UriListener implements StringCallback
{
	final BrowserItem	owner;

	UriListener(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	 @Override
	 public final void deliver(final String uri)
	 {
	 owner.setPdfViewerVisible(true);
	 if (owner.mediaView != null)
	 {
	 final Uri uuri = Uri.parse(uri);
	 owner.mediaView.showDocument(uuri);
	 }
	 }
}
