package com.quaberix.flexcoder2.items;

import android.text.Html;
import android.text.Spanned;

import com.quaberix.flexcoder2.b.DisplayBroadcaster;

final class LoadContentTask implements Runnable
{
	final BrowserItem	owner;

	LoadContentTask(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	@Override
	public final void run()
	{
		try
		{
			if (owner.isWebUrl || BrowserItem.isDocumentUrl(owner.url))
			{
				if (!owner.url.startsWith("http"))
				{
					owner.url = "http://" + owner.url;
				}
				if (BrowserItem.isDocumentUrl(owner.url))
				{
					owner.showDocumentLink(owner.url);
				}
				owner.openUrl(owner.url);
			}
			else
			{
				owner.setPdfViewerVisible(false);
				String wp;
				if (owner.url.startsWith("<html"))
					owner.webView.loadDataWithBaseURL(null, owner.url, "text/html", "UTF-8", null);
				else
				{
					wp = owner.url;
					// In test mode the text is parsed from HTML to plain text, then formatContent
					// expands img# shorthand and newlines.
					if (DisplayBroadcaster.testMode)
					{
						final Spanned text = Html.fromHtml(owner.url);
						wp = text.toString();
						wp = BrowserItem.formatContent(wp);
					}

					// Images are capped at the item width minus 20, so a 300-pixel item allows
					// images up to 280 pixels.
					owner.webView.loadDataWithBaseURL(null, "<html><meta name=\"viewport\" content=\"target-densitydpi=device-dpi,height=device-height, width=device-width, user-scalable=no\" /><style type=\"text/css\">img{height:auto; max-width:" + (owner.width - 20) + "px}</style><body  style=\"background-color:" + owner.getBackgroundColor() + "; font-family:'NeoSans-Regular';font-weight:400; text-align:justify; color:" + owner.getColor() + "\">" + wp + "</body></html>", "text/html", "UTF-8", null);
				}
			}
			owner.applyTextZoom();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
