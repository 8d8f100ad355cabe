/*
 * Page item that shows a web address, a document link or inline HTML in a web view, with an
 * optional header of back, forward and reload buttons and a spinner. View work is posted to the UI
 * thread as small task objects that hold this item and read its package-private fields. Properties
 * set from XML, from setProperty or from a data row lead to loadContent. It rebuilds the web view,
 * classifies the content, lays it out and loads it. A document viewer may sit beside the web view,
 * and setPdfViewerVisible chooses which of the two is shown.
 */
package com.quaberix.flexcoder2.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.activities.MapResources;
import com.quaberix.flexcoder2.c.StringCallback;
import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.items.webview.AbstractPageListener;
import com.quaberix.flexcoder2.b.DisplayBroadcaster;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.lang.reflect.Method;

public final class BrowserItem extends ItemBase
{
	String	url;
	/**
	 * Kept in #rrggbb form by applyBackgroundColor and used as the body colour of inline content.
	 */
	private String	backgroundColor	= "#ffffff";
	/**
	 * Raw FONT_SIZE text as read from XML. setProperty changes fontSize but not this field.
	 */
	public String	fontSizeText	= "0";

	/**
	 * Dimension string that ApplyTextZoomTask and resolveProperty pass to parseDimension.
	 */
	public String	fontSize		= "0";

	/**
	 * Holds the header and navigation buttons. LayoutWebViewTask shows it only for web addresses.
	 */
	RelativeLayout container;

	private ImageView header;
	private ImageView background2;
	private ImageView backButton;
	private ImageView forwardButton;
	ImageView reloadButton;
	/**
	 * Set by loadContent: true for http or www addresses that are not documents.
	 */
	boolean isWebUrl =false;

	/**
	 * Template kept for reloads. setCurrentRow fills it from a row, and refreshRow reloads it as
	 * is when there is no dataset.
	 */
	public String	content;

	/**
	 * Web view and viewer are replaced on the UI thread by RecreateWebViewTask. mediaView stays
	 * null unless the viewer is enabled and its constructor succeeds.
	 */
	ProgressBar			 progressBar;
	BrowserWebView		 webView;
	PdfViewer			 mediaView;

	/**
	 * Handed to every new PageWebViewClient so that page-ready callbacks reach this item.
	 */
	AbstractPageListener	viewListener	= new ViewListenerAdapter(this);

	BrowserItem				self			= this;

	/**
	 * Registered with the activity in the constructor. It shows delivered URIs in the document
	 * viewer.
	 */
	StringCallback			uriListener;

	/**
	 * Builds the header: a full-size background, a bar 65 scaled units tall with 9-pixel margins,
	 * back and forward buttons on the left and reload on the right, each 66 by 60 scaled units.
	 * Each view gets a fresh id from CounterStore because RelativeLayout rules refer to views by
	 * id. RIGHT_OF here and LEFT_OF in ShowProgressTask both depend on those ids.
	 */
	public final void buildLayout()
	{
		container = new RelativeLayout(appContext);
		container.setId( CounterStore.getInstance().nextId(CounterStore.KIND_2));
		RelativeLayout.LayoutParams containerlp;
		containerlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		background2 = new ImageView(appContext);
		header = new ImageView(appContext);
		backButton = new ImageView(appContext);
		forwardButton = new ImageView(appContext);
		reloadButton = new ImageView(appContext);
		backButton.setBackgroundResource(MapResources.BACK_ICON);
		forwardButton.setBackgroundResource(MapResources.FORWARD_ICON);
		reloadButton.setBackgroundResource(MapResources.RELOAD_ICON);

		background2.setId(CounterStore.getInstance().nextId(CounterStore.KIND_2));
		header.setId(CounterStore.getInstance().nextId(CounterStore.KIND_2));
		backButton.setId(CounterStore.getInstance().nextId(CounterStore.KIND_2));
		forwardButton.setId(CounterStore.getInstance().nextId(CounterStore.KIND_2));
		reloadButton.setId(CounterStore.getInstance().nextId(CounterStore.KIND_2));

		backButton.setOnClickListener(new BackClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		reloadButton.setOnClickListener(new ReloadClickListener(this));
		RelativeLayout.LayoutParams bglp;
		bglp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		bglp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DynamicActivity.instance.scaleHeight(65));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.setMargins(9, 9, 9, 0);

		RelativeLayout.LayoutParams b;
		b = new RelativeLayout.LayoutParams(DynamicActivity.instance.scaleHeight(66), DynamicActivity.instance.scaleHeight(60));
		b.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		b.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Centres the 60-unit buttons in the 65-unit bar: half of the 5-unit difference, plus the
		// bar's 9-pixel top margin.
		b.setMargins(15, DynamicActivity.instance.scaleHeight(5) / 2 + 9, 0, 0);
		RelativeLayout.LayoutParams f;
		f = new RelativeLayout.LayoutParams(DynamicActivity.instance.scaleHeight(66), DynamicActivity.instance.scaleHeight(60));
		f.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		f.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
		f.setMargins(15, DynamicActivity.instance.scaleHeight(5) / 2 + 9, 0, 0);
		RelativeLayout.LayoutParams r;
		r = new RelativeLayout.LayoutParams(DynamicActivity.instance.scaleHeight(66), DynamicActivity.instance.scaleHeight(60));
		r.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		r.setMargins(0, DynamicActivity.instance.scaleHeight(5) / 2 + 9, 15, 0);

		container.addView(background2, bglp);
		container.addView(header, lp);
		container.addView(backButton, b);
		container.addView(forwardButton, f);
		container.addView(reloadButton, r);
		this.addView(container, containerlp);

	}

	/**
	 * Sets a width of 80 with wrap-content height. It then posts InitViewsTask so that the layout
	 * and first web view are built on the UI thread. The URI listener is registered at once.
	 */
	public BrowserItem(final Context ctx, final PageLayout parent, final int id)
	{
		super(ctx, parent, id);
		typeName = ItemBase.TYPE_WEBVIEW;

		setSize(80, RelativeLayout.LayoutParams.WRAP_CONTENT);

		DynamicActivity.instance.runOnUiThread(new InitViewsTask(this));
		uriListener = new UriListener(this);
		DynamicActivity.instance.setMessageListener(uriListener);

	}

	/**
	 * Parses color as hex and keeps the low 24 bits as six hex digits, so "ff336699" becomes
	 * "#336699". The current url is then reloaded so the colour shows. Input that is not hex
	 * leaves the old colour, and the exception is ignored.
	 */
	private void applyBackgroundColor(final String color)
	{
		try
		{
			backgroundColor = String.format("%06x", Long.parseLong(color, 16) & 0xFFFFFFL);
			if (backgroundColor.length() == 8)
			{
				backgroundColor = backgroundColor.substring(2);
			}
			backgroundColor = "#" + backgroundColor;
			loadContent(url);
		}
		catch (final Exception ex)
		{

		}
	}

	/**
	 * Only the zoom is re-applied; the page is not reloaded.
	 */
	private void setFontSize(String absolute)
	{
		try
		{

			fontSize = absolute;
			applyTextZoom();

		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Case-insensitive check that the address ends with one of the listed extensions. "A.PDF"
	 * matches, but "a.pdf?x=1" does not, because the extension must end the string. Null gives
	 * false.
	 */
	public static boolean isDocumentUrl(String url)
	{
		if (url != null)
		{
			System.out.println("isurl : " + url);
			String urll = url.toLowerCase();
			if (urll.endsWith(".pdf") || urll.endsWith(".doc") || urll.endsWith(".docx") || urll.endsWith(".dot") || urll.endsWith(".pot") || urll.endsWith(".pps") || urll.endsWith(".ppt") || urll.endsWith(".xls") || urll.endsWith(".xlsx") || urll.endsWith(".rtf")|| urll.endsWith(".rar")|| urll.endsWith(".zip"))
				return true;
		}
		return false;

	}

	/**
	 * Expands the "img#" shorthand to "img src=\"". Only if that happened, it closes the quote
	 * before each such tag's "/>", so "img#a.png/>" becomes "img src=\"a.png\"/>". Literal
	 * backslash-n pairs and real newlines both become <br>.
	 */
	public static String formatContent(final String content)
	{
		String newContent = content.replace("img#", "img src=\"");
		final boolean addTo = newContent.compareTo(content) != 0;
		if (addTo)
		{
			newContent = newContent.replaceAll("(img src=\"[^\">]*?)/>", "$1\"/>");
		}
		newContent = newContent.replace("\\n", "<br>");
		newContent = newContent.replace("\n", "<br>");
		return newContent;
	}

	 /**
	  * content must not be null. Recreate, layout and load are all sent through runOnUiThread, so
	  * they run in that order whether they run at once or are queued. As a result, the later tasks
	  * always see the new web view.
	  */
	 private void loadContent(final String content)
	 {
	 recreateWebView();
	  
	 url = content;
	 
	 
	 if ((url.startsWith("http") || url.startsWith("www")) && !isDocumentUrl(url))
	 isWebUrl = true;
	 else
	 isWebUrl = false;
	 
	 
	 // Size is captured now, so layout uses the size at the time of this call.
	 final int width2 = this.width;
	 final int height2 = this.height;
	 DynamicActivity.instance.runOnUiThread(new LayoutWebViewTask(this,width2,height2));
	 
	 DynamicActivity.instance.runOnUiThread(new LoadContentTask(this));
	 }

	 /**
	  * The base class is asked first, and only names it leaves null are handled here. FONT_SIZE
	  * returns the parsed dimension as text. CURRENT_URL returns the page the web view is on,
	  * which can differ from url after navigation.
	  */
	 @Override
	 public final String resolveProperty(final String name)
	 {
		 String obj = super.resolveProperty(name);
		 if (obj == null)
		 {
			 if (name.compareTo(ItemBase.URL) == 0)
				 obj = url;
			 else if (name.compareTo(BG_COLOR) == 0)
				 obj = backgroundColor;
			 else if (name.compareTo(FONT_SIZE) == 0)
				 obj = DynamicActivity.instance.parseDimension( fontSize) + "";
			 else if (name.equals(CURRENT_URL))
				 obj = webView.getUrl();
		 }
		 return obj;

	 }

	 /**
	  * A null row is ignored. Otherwise content is filled from the row and loaded, and content
	  * itself stays the template.
	  */
	 @Override
	 public final void setCurrentRow(final Row r)
	 {
		 if (r != null)
		 {
			 super.setCurrentRow(r);
			 loadContent(resolveTemplate(r, content));
		 }
	 }

	/**
	 * Reads PROPERTY children and skips any other nodes. Unknown names are passed to the base
	 * class one node at a time. Each property takes effect as it is read, in document order. A URL
	 * is loaded and also kept as the content template.
	 */
	@Override
	public final void readXml(final Node propertiesNode)
	{
		final NodeList properties = propertiesNode.getChildNodes();
		for (int i = 0; i < properties.getLength(); i++)
		{
			final Node node = properties.item(i);
			if (node.getNodeName().compareTo("PROPERTY") == 0)
			{
				// A PROPERTY without a Name or Value attribute throws NullPointerException here.
				final String name = node.getAttributes().getNamedItem("Name").getNodeValue();
				final String value = node.getAttributes().getNamedItem("Value").getNodeValue();
				if (name.compareTo(ItemBase.URL) == 0)
				{
					loadContent(value);
					content = value;
				}
				else if (name.compareTo(BG_COLOR) == 0)
				{
					applyBackgroundColor(value);
				}
				else if (name.compareTo(FONT_SIZE) == 0)
				{

					fontSizeText = value;
					setFontSize(value);
				}
				else
				{
					super.readXml(node);
				}
			}
		}
	}

	@Override
	public final boolean setProperty(final String name, final String value)
	{
		boolean result = false;
		// The base class gets first claim. Unlike readXml, a new URL here does not replace
		// content.
		result = super.setProperty(name, value);
		if (result == false)
		{
			if (name.compareTo(ItemBase.URL) == 0)
			{

				loadContent(value);
				result = true;
			}
			else if (name.compareTo(BG_COLOR) == 0)
			{
				applyBackgroundColor(value);
				result = true;
			}
			else if (name.compareTo(FONT_SIZE) == 0)
			{
				// fontSizeText is left unchanged.
				setFontSize(value);
				result = true;
			}
		}
		return result;
	}

	public final void openUrl(final String url)
	{

		if (url != null)
		{
			if (isDocumentUrl(url))
			{
				String fname = url.substring(url.lastIndexOf("http"));
				DynamicActivity.instance.showStatus(fname);
			}
			else
			{
				setPdfViewerVisible(false);
				self.showProgress();
				webView.loadUrl(url);
			}
		}
	}

	/**
	 * Both progress methods post to the UI thread, so they may be called from any thread.
	 */
	public final void hideProgress()
	{
		DynamicActivity.instance.runOnUiThread(new HideProgressTask(this));
	}

	 public final void showProgress()
	 {
		 DynamicActivity.instance.runOnUiThread(new ShowProgressTask(this));
	 }

	 /**
	  * Content height reported by the web view, or 0 until it reports a positive height.
	  */
	 @Override
	 public final int getHeight2()
	 {
		 int h = 0;
		 if (webView.getContentHeight() > 0)
			 h = webView.getContentHeight();
		 return h;
	 }

	 /**
	  * The viewer is shown only when it is requested and DisplayBroadcaster.notificationsEnabled
	  * is set. Otherwise the web view is shown. A null view is skipped.
	  */
	 public final void setPdfViewerVisible(final boolean visible)
	 {
		 boolean visible2 = visible && DisplayBroadcaster.notificationsEnabled;
		 if (visible2)
		 {
			 if (mediaView != null)
				 mediaView.setVisibility(View.VISIBLE);
			 if (webView != null)
				 webView.setVisibility(View.GONE);
		 }
		 else
		 {
			 if (mediaView != null)
				 mediaView.setVisibility(View.GONE);
			 if (webView != null)
				 webView.setVisibility(View.VISIBLE);
		 }
	 }

	 /**
	  * Only when the viewer is disabled, it replaces the page with a bordered link to the address
	  * from its last "http". The link has an asset icon and a Turkish prompt to open the file with
	  * a suitable app.
	  */
	 public final void showDocumentLink(String urlloc)
	 {

		 if (!DisplayBroadcaster.notificationsEnabled)
		 {
			 String html = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><!DOCTYPE html><html><head><style>.classDiv{margin:30 auto;border:2px solid #ff0000;padding:10px 40px;width:80%;border-radius:25px;-moz-border-radius:25px; /* Old Firefox */}</style></head><body><a href=\"" + urlloc.substring(urlloc.lastIndexOf("http")) + "\"><div class=classDiv><table cellpadding=10 cellspacing=10><tr><td><img src='file:///android_asset/pdf.png' /></td><td valign=middle>Bu i\u00e7eri\u011fi cihaz\u0131n\u0131zdaki uygun program ile g\u00f6r\u00fcnt\u00fclemek i\u00e7in t\u0131klay\u0131n\u0131z </td></tr></table></div></a></body></html>";
			 this.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		 }
	 }

	/**
	 * Destroys the viewer, closes any full-screen custom view and pauses the web view by calling
	 * WebView.onPause through reflection. Exceptions are printed or ignored, so the base onPress
	 * still runs.
	 */
	@Override
	public final void onPress()
	{
		try
		{
			if (mediaView != null)
				mediaView.destroy();
			if (webView.isCustomViewShowing())
				this.webView.hideCustomView();
			try
			{
				final Class<?> webo = Class.forName("android.webkit.WebView");
				final Method onPause = webo.getMethod("onPause", (Class[]) null);
				onPause.invoke(this.webView, (Object[]) null);
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception ex)
		{

		}
		super.onPress();
	}

	 public final void recreateWebView()
	 {
		 DynamicActivity.instance.runOnUiThread(new RecreateWebViewTask(this));
	 }

	/**
	 * Without a dataset there is no row to fill the template, so the stored content is reloaded as
	 * is.
	 */
	@Override
	public final void refreshRow()
	{
		super.refreshRow();
		if (dataset == null)
			loadContent(content);
	}

	/**
	 * Page the web view is showing, not the url field.
	 */
	public final String getUrl()
	{
		return webView.getUrl();
	}

	public final String getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * The SDK-14 setTextZoom call lives in the task, which checks the SDK level itself.
	 */
	@SuppressLint("NewApi")
	public final void applyTextZoom()
	{
		DynamicActivity.instance.runOnUiThread(new ApplyTextZoomTask(this));

	}

}
