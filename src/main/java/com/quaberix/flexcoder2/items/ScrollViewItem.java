package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.pages.PageManager;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Vertical scroll area: shows the items of the page named by ActivePageId inside a ScrollView
 * that fills the item's bounds, so a page taller than the item can be scrolled. The page is
 * shown on the UI thread.
 */
public final class ScrollViewItem extends ItemBase {

	ScrollView scrollView;
	RelativeLayout content;
	int pageId = -1;

	public ScrollViewItem(Context context, PageLayout parent, int id) {
		super(context, parent, id);
		typeName = TYPE_SCROLL_VIEW;
		setSize(80, 80);

		scrollView = new ScrollView(context);
		content = new RelativeLayout(context);
		scrollView.addView(content, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
				ScrollView.LayoutParams.WRAP_CONTENT));
		addView(scrollView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	private void showPage() {
		DynamicActivity.instance.runOnUiThread(new ScrollPageTask(this));
	}

	@Override
	public final void initialize() {
		super.initialize();
		showPage();
	}

	@Override
	public final String resolveProperty(String name) {
		String result = super.resolveProperty(name);
		if (result == null && name.compareTo(ACTIVE_PAGE_ID) == 0) {
			result = pageId + "";
		}
		return result;
	}

	@Override
	public final void readXml(Node node) {
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeName().compareTo("PROPERTY") == 0) {
				String name = n.getAttributes().getNamedItem("Name").getNodeValue();
				String value = n.getAttributes().getNamedItem("Value").getNodeValue();
				if (name.compareTo(ACTIVE_PAGE_ID) == 0) {
					pageId = Integer.parseInt(value);
				} else {
					super.readXml(n);
				}
			}
		}
	}

	@Override
	public final boolean setProperty(String name, String value) {
		if (super.setProperty(name, value)) {
			return true;
		}
		if (name.compareTo(ACTIVE_PAGE_ID) == 0) {
			pageId = Integer.parseInt(value);
			showPage();
			return true;
		}
		return false;
	}

	/**
	 * Initializes the page and puts its items into the scrolled layout, replacing what was there.
	 */
	static final class ScrollPageTask implements Runnable {
		final ScrollViewItem owner;

		ScrollPageTask(ScrollViewItem owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			try {
				final PageLayout page = PageManager.instance.getPage(owner.pageId);
				if (page != null) {
					page.initialize();
					page.addChildrenTo(owner.content);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
