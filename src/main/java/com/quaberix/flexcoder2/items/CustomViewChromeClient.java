/*
 * Relays WebView chrome events to the owning BrowserWebView and switches between the page and a
 * full-screen custom view, such as a video. Both handlers share the owner's customView,
 * customViewCallback and fullscreenFrame fields. onShowCustomView hides the owner and fills the
 * frame, and onHideCustomView reverses those steps.
 */
package com.quaberix.flexcoder2.items;

import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class CustomViewChromeClient extends WebChromeClient {
	final BrowserWebView owner;
	CustomViewChromeClient(BrowserWebView webView) {
		this.owner = webView;
	}
	CustomViewChromeClient(BrowserWebView webView, byte marker) {
		this(webView);
	}
	@Override
	public final View getVideoLoadingProgressView() {
	return new ProgressBar(owner.context);
	}
	@Override
	public final boolean onConsoleMessage(ConsoleMessage console) {
		if(owner.clientListener != null)
			owner.clientListener.onConsoleMessage(console);
		return super.onConsoleMessage(console);
	}
	
	@Override
	public final void onHideCustomView() {
		Log.i("embed", "here is on hide custom view");
		// Nothing happens when no custom view is showing. The callback is told only after the
		// frame has been emptied and hidden, and the page is shown last.
		if(owner.customView != null)
			{
			owner.customView.setVisibility(View.GONE);
			owner.fullscreenFrame.removeView(owner.customView);
			owner.customView=null;
			owner.fullscreenFrame.setVisibility(View.GONE);
			owner.customViewCallback.onCustomViewHidden();
			owner.setVisibility(View.VISIBLE);
			}
	}
	@Override
	public final void onProgressChanged(WebView wv, int np) {
		if(owner.clientListener != null)
			owner.clientListener.onProgressChanged(wv, np);
	}
	@Override
	public final void onShowCustomView(View vw, CustomViewCallback cb) {
		Log.i("embed", "here in on ShowCustomView");
		owner.setVisibility(View.GONE);
		// If a custom view is already showing, the new one is refused at once through its own
		// callback, while the owner stays hidden.
		if(owner.customView!=null)
			{
			cb.onCustomViewHidden();
			}
			else
			{
			owner.fullscreenFrame.addView(vw);
			owner.customView=vw;
			owner.customViewCallback=cb;
			owner.fullscreenFrame.setVisibility(View.VISIBLE);
			}
	}
}
