/*
 * Places the web view in the item at the size captured when loading was requested. Web addresses
 * show the header, leave room below it and enable scroll bars and zoom. Other content hides the
 * header and scroll bars.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;

final class LayoutWebViewTask implements Runnable
{
	final BrowserItem	owner;

	private final int	width;

	private final int	height;

	LayoutWebViewTask(final BrowserItem browserItem, final int width2, final int height2)
	{
		owner = browserItem;
		width = width2;
		height = height2;
	}

	@Override
	public final void run()
	{
		RelativeLayout.LayoutParams rlp;
		rlp = new RelativeLayout.LayoutParams(width, height);

		if (owner.isWebUrl)
		{
			owner.container.bringToFront();
			owner.container.setVisibility(View.VISIBLE);
			// Clears 65 scaled units of header plus 18 pixels: the bar's 9-pixel top margin and an
			// equal gap below.
			rlp.setMargins(0, DynamicActivity.instance.scaleHeight(65) + 18, 0, 0);
			owner.webView.setHorizontalScrollBarEnabled(true);
			owner.webView.setVerticalScrollBarEnabled(true);
			owner.webView.getSettings().setBuiltInZoomControls(true);
			owner.webView.getSettings().setSupportZoom(true);
		}
		else
		{
			owner.container.setVisibility(View.GONE);
			owner.webView.setHorizontalScrollBarEnabled(false);
			owner.webView.setVerticalScrollBarEnabled(false);
		}
		// Removing the container first lets it be re-added with these parameters.
		// RecreateWebViewTask added it without any.
		owner.removeView(owner.webView.getContainer());
		owner.addView(owner.webView.getContainer(), rlp);
	}
}
