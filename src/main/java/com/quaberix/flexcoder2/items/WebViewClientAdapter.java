package com.quaberix.flexcoder2.items;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewClientAdapter
extends WebViewClient
{
final BrowserWebView owner;

	WebViewClientAdapter(BrowserWebView webViewItem) {
		this.owner = webViewItem;
	}
	WebViewClientAdapter(BrowserWebView webViewItem, byte marker) {
		this(webViewItem);
	}
	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		// Progress is hidden only here, on finish. Nothing in this class shows it when a page
		// starts.
		if(owner.host != null)
			owner.host.hideProgress();
		if(owner.eventListener != null)
			owner.eventListener.onPageFinished(webView, url);
	}
	
	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
		super.onPageStarted(webView, url, bitmap);
		
		if(owner.eventListener != null)
			owner.eventListener.onPageStarted(webView, url, bitmap);
	}
	
	/**
	 * The listener is only notified, and its result is ignored. A null URL still reaches the
	 * listener but never the host.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if(owner.host != null)
			if(url != null)
				owner.host.openUrl(url);
		
		if(owner.eventListener != null){
			owner.eventListener.shouldOverrideUrlLoading(webView, url);
		}
		// The host loads (or hands on) the URL itself, so the WebView loads it only when no host
		// took it.
		return owner.host != null && url != null;
	}
}
