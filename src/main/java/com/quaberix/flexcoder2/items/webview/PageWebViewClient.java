/*
 * Page-load client for a WebView that logs the load lifecycle through FlexLog and, once a page
 * finishes, tells the optional PageListener given to its constructor. Only onPageFinished invokes
 * the listener. Load errors are formatted into one line and sent to FlexLog.logError. URL handling
 * is left to the base client.
 */
package com.quaberix.flexcoder2.items.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quaberix.flexcoder2.util.FlexLog;

public final class PageWebViewClient extends WebViewClient {

	/**
	 * May be null; each callback checks it before use, so the client also works with no listener.
	 */
	private PageListener listener;
    private final String errorFormat;

    public PageWebViewClient(PageListener pageListener) {
        // Arguments fill the placeholders in order: error code, description, failing URL, so code
        // -2 with description "host lookup" gives "Code = -2, Desc = host lookup, Url = ...".
        errorFormat         = "Code = %d, Desc = %s, Url = %s";
        listener = pageListener;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String logLine = "WebViewDefaultClient_shouldOverrideUrlLoading; url => " + url;
        FlexLog.teardown();
        // onPageReady is raised only here, after the base class has handled the finished page.
        if (listener != null) {
            listener.onPageReady();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        String logLine = "WebViewDefaultClient_shouldOverrideUrlLoading; url => " + url;
        FlexLog.teardown();
        if (listener != null) {
            PageListener current = listener;
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String error = String.format(errorFormat, errorCode, description, failingUrl);
        FlexLog.logError("WebViewDefaultClient_onReceivedError; error detail => " + error);
        if (listener != null) {
            PageListener current = listener;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String logLine = "WebViewDefaultClient_shouldOverrideUrlLoading; url => " + url;
        FlexLog.teardown();
        if (listener != null) {
        	PageListener current = listener;
        }
        // Returns the base class's decision, which by default lets the WebView load the URL
        // itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

}
