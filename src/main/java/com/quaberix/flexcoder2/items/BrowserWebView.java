/*
 * Builds a web view that sits inside its own small view tree: a container frame holds a content
 * frame, and the content frame holds a video frame (with this web view in it) and a hidden black
 * full-screen frame for custom views. The constructor wires up the chrome and page clients and
 * sets JavaScript, image loading, overview mode and narrow-column layout. Because the web view is
 * already a child of the video frame, callers place getContainer() in their layout rather than the
 * web view itself. The back key steps back through web history only while no custom view is
 * showing and the earlier history does not consist only of entries with the listed endings.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.items.webview.ConsoleChromeClient;
import com.quaberix.flexcoder2.items.webview.PageWebViewClient;

public final class BrowserWebView extends WebView {
	FrameLayout fullscreenFrame;
	private FrameLayout contentFrame;
	private FrameLayout videoFrame;
	private FrameLayout container;
	private CustomViewChromeClient chromeClient;
	BrowserItem host;
	Context context;
	ConsoleChromeClient clientListener;
	PageWebViewClient eventListener;
	
	/**
	 * A non-null value is what isCustomViewShowing and onKeyDown read as a custom view being on
	 * screen.
	 */
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;
	
	/**
	 * Shared fill-parent parameters, used here to make the content frame fill the container.
	 */
	static final FrameLayout.LayoutParams fullScreenParams = 
		new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, 
				FrameLayout.LayoutParams.FILL_PARENT);

	public BrowserWebView(Context context, BrowserItem parentHost,
			PageWebViewClient eventListener, ConsoleChromeClient clientListener) {
		super(context);
		
		this.host = parentHost;
		this.clientListener = clientListener;
		this.eventListener = eventListener;
		
		this.context = context;
		
		this.container = new FrameLayout(context);
		
		contentFrame = new FrameLayout(this.context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		contentFrame.setLayoutParams(params);
		
		videoFrame = new FrameLayout(this.context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		videoFrame.setLayoutParams(params);

		// Added before the full-screen frame, so the full-screen frame is drawn on top of the web
		// view when it becomes visible.
		contentFrame.addView(videoFrame);
		
		// holds a custom view shown full screen by the chrome client
		fullscreenFrame = new FrameLayout(this.context);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		fullscreenFrame.setLayoutParams(params);
		// Kept hidden until a custom view is shown in it.
		fullscreenFrame.setVisibility(View.GONE);
		fullscreenFrame.setBackgroundColor(Color.BLACK);
		contentFrame.addView(fullscreenFrame);
		
		container.addView(contentFrame, BrowserWebView.fullScreenParams);
		
		chromeClient = new CustomViewChromeClient(this);
		setWebChromeClient(chromeClient);
		setWebViewClient(new WebViewClientAdapter(this));
		
		WebSettings settings = getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setDisplayZoomControls(false);
		
		// From here on the web view's parent is the video frame, so it cannot be added to another
		// parent as well.
		videoFrame.addView(this);
	}
	
	public final FrameLayout getContainer() {
		return container;
	}
	
	public final boolean isCustomViewShowing() {
		return (customView != null);
	}
	
	/**
	 * Hiding goes through the chrome client so that it can take down the custom view.
	 */
	public final void hideCustomView() {
		chromeClient.onHideCustomView();
	}
	
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // With a custom view showing, or no web history, the key falls through to the default
        // handling below.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (customView == null) && this.canGoBack()) {
        	boolean skipWebViewBack = false;
        	// history entries ending like these do not count as pages to go back to
        	String [] skips = { "default.aspx", "#" };
	        WebBackForwardList list = this.copyBackForwardList();
	        // A single entry, or sitting on the first entry, leaves no earlier page to go back to.
	        if(list.getSize() == 1 || list.getCurrentIndex() == 0) {
	        	skipWebViewBack = true;
	        } else {
		        // Each entry from the current one down to index 0 lowers begin once per matching
		        // ending; for example, history [a, b/default.aspx, c#] at index 2 gives begin 2,
		        // then 1 for c#, then 0 for default.aspx, so back is not handled here.
		        int begin = list.getCurrentIndex();
		        for(int i = 0; i < list.getCurrentIndex() + 1; i++) {
		        	String url = list.getItemAtIndex(list.getCurrentIndex() - i).getUrl();	        	
		        	for(int j = 0; j < skips.length; j++) {
		        		if(url.endsWith(skips[j])) {
		        			begin--;
		        		}
		        	}
		        }
		        if(begin <= 0) {
		        	skipWebViewBack = true;
		        }
	        }
	        if(!skipWebViewBack) {
	        	this.goBack();
	            // Returning true consumes the key, so the default handling does not also run.
	            return true;
	        }
        }
        return super.onKeyDown(keyCode, event);
    }
}
