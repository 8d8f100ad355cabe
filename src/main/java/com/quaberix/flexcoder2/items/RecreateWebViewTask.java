/*
 * Replaces the owner's web view and document viewer with new ones on the UI thread. Old views are
 * removed and destroyed first. A viewer is created if enabled, then a web view with JavaScript and
 * DOM storage, a page client tied to the owner's listener and a console client. The web view's
 * container is added without layout parameters; LayoutWebViewTask later re-adds it at size.
 */
package com.quaberix.flexcoder2.items;

import android.annotation.SuppressLint;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.ViewIds;
import com.quaberix.flexcoder2.items.webview.ConsoleChromeClient;
import com.quaberix.flexcoder2.items.webview.PageWebViewClient;
import com.quaberix.flexcoder2.b.DisplayBroadcaster;

final class RecreateWebViewTask implements Runnable
{
	final BrowserItem	owner;

	RecreateWebViewTask(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void run()
	{
		if (owner.mediaView != null)
		{
			owner.removeView(owner.mediaView);
			owner.mediaView.destroy();
			owner.mediaView = null;
		}
		if (owner.webView != null)
		{
			owner.removeView(owner.webView.getContainer());
			owner.webView.destroy();
		}
		if (DisplayBroadcaster.notificationsEnabled)
		{
			try
			{
				owner.mediaView = new PdfViewer(BrowserItem.appContext);
			}
			catch (Exception ex)
			{
				// A viewer that cannot be built turns the shared flag off, so later items and
				// setPdfViewerVisible use the web view.
				DisplayBroadcaster.notificationsEnabled = false;
			}
		}
		owner.webView = new BrowserWebView(BrowserItem.appContext, owner.self, new PageWebViewClient(owner.viewListener), new ConsoleChromeClient());
		owner.webView.setId(ViewIds.WEB_VIEW);
		owner.webView.getSettings().setJavaScriptEnabled(true);
		owner.webView.getSettings().setDomStorageEnabled(true);
		owner.webView.setInitialScale(100);
		owner.addView(owner.webView.getContainer());
		if (owner.mediaView != null)
		{
			final RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Added after the web view, so it is drawn above it.
			owner.addView(owner.mediaView, vlp);
		}
	}
}
