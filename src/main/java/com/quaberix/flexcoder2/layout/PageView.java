/*
 * Shows one of two child pages, primary or secondary, and reports clicks and selection queries to
 * a PositionListener by its id. Focus and the secondary page's item count decide which page's
 * children are attached. Static helpers write pages to XML and push a data row into children, and
 * clonePage rebuilds a page from XML cached per page.
 */
package com.quaberix.flexcoder2.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.c.PageEvent;
import com.quaberix.flexcoder2.c.PositionListener;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.ItemLoader;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.PictureItem;

import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PageView extends ItemBase {
	public ItemLoader primaryPage;
	public ItemLoader secondaryPage;
	/**
	 * Null means clicks are dropped and canSelect and canEdit return false.
	 */
	public PositionListener listener;

	/**
	 * Set on the first clonePage of the matching page and reused afterwards, so later copies come
	 * from that snapshot rather than from the page's current state.
	 */
	public Node primaryNode;
	public Node secondaryNode;
	private PointF touchDownPoint = new PointF();

	public PageView(Context context) {
		super(context);

		// Both pages start at 100 by 100; the constructor below creates no pages, leaving both
		// fields null.
		this.primaryPage = createPage(100, 100);
		this.secondaryPage = createPage(100, 100);
		setOnClickListener(new PageClickListener(this));
		setupTouchListener();
	}

	public PageView(Context context, PageLayout page) {
		super(context, page, -100);
		setupTouchListener();
	}

	/**
	 * Refreshes the page's layout first so its width and height are current, then sizes the parent
	 * to them and sets both parent constraints to CUSTOM with "0".
	 */
	public static void initPage(ItemLoader page) {
		page.updateLayout();
		page.parent.setSize(page.width, page.height);
		page.parent.setHorizontalConstraint(CUSTOM, "0", "");
		page.parent.setVerticalConstraint(CUSTOM, "0", "");
	}

	/**
	 * No-op when the row, the page or its child list is null; null children are skipped.
	 */
	public static void applySettingsToChildren(
			final ItemLoader primaryPage, final Row row) {
		if (row != null && primaryPage != null && primaryPage.children != null) {
			Enumeration<ItemBase> childElements = primaryPage.children
					.elements();
			while (childElements.hasMoreElements()) {
				ItemBase child = childElements.nextElement();
				if (child != null)
					child.setCurrentRow(row);
			}
		}
	}

	/**
	 * The page and each child are written as siblings under the same parent element, the page
	 * first.
	 */
	public static void writePage(Document xmlDoc, Element parent,
			ItemLoader page) {
		Vector<ItemBase> pageChildren = page.children;
		page.writeXml(xmlDoc, parent);
		if (pageChildren != null) {
			Enumeration<ItemBase> childElements = pageChildren.elements();
			while (childElements.hasMoreElements()) {
				ItemBase child = childElements.nextElement();
				if (child != null)
					child.writeXml(xmlDoc, parent);
			}
		}
	}

	/**
	 * The page is tagged name plus "Page" and each child with name alone, so "Detail" gives
	 * "DetailPage" and "Detail"; these tags stay set on the objects after the call.
	 */
	public static void writeNamedPage(Document xmlDoc, Element parent,
			String name, ItemLoader page) {
		Vector<ItemBase> pageChildren = page.children;
		page.subObjectMode = name + "Page";
		page.writeXml(xmlDoc, parent);

		if (pageChildren != null) {
			Enumeration<ItemBase> childElements = pageChildren.elements();
			while (childElements.hasMoreElements()) {
				ItemBase child = childElements.nextElement();
				if (child != null) {
					child.subObjectMode = name;
					child.writeXml(xmlDoc, parent);
				}
			}
		}
	}

	private static ItemLoader createPage(int width, int height) {
		final ItemLoader newPage = new ItemLoader(appContext, 0);
		PageManager.instance.initPage(newPage);
		newPage.setSize(width, height);
		ItemLoader.setCurrent(null);
		return newPage;
	}

	private void setupTouchListener() {
		setOnTouchListener(new PageTouchListener(this));
	}

	@Override
	public Element toXml(Document document, Element parent) {
		return super.toXml(document, parent);
	}

	@Override
	public void initialize() {

	}

	public void dispatchEvent(PageEvent event) {
		if (primaryPage != null) {
			for (int i = 0; i < primaryPage.children.size(); i++) {
				Object child = primaryPage.children.get(i);
				if (child instanceof PictureItem) {
					((PictureItem) child).applyImageStyle(event);
				}
			}
		}

		if (secondaryPage != null) {
			for (int i = 0; i < secondaryPage.children.size(); i++) {
				Object child = secondaryPage.children.get(i);
				if (child instanceof PictureItem) {
					((PictureItem) child).applyImageStyle(event);
				}
			}
		}
	}

	@Override
	public void setCurrentRow(Row row) {
		// A null row leaves this item and both pages on their previous row.
		if (row != null) {
			super.setCurrentRow(row);
			applySettingsToChildren(primaryPage, row);
			applySettingsToChildren(secondaryPage, row);
		}
	}

	@Override
	public void readXml(Node node) {
		NodeList nodes = node.getChildNodes();
		for (int h = 0; h < nodes.getLength(); h++) {
			Node item = nodes.item(h);
			if (item.getNodeName().equals("PROPERTY")) {
				super.readXml(item);
			}
		}
	}

	// Builds a new page from the cached XML of the given page, serializing it first if needed
	public final ItemLoader clonePage(ItemLoader page) {
		// Any page not equal to secondaryPage uses and fills the primary cache, including a page
		// that belongs to neither field.
		Node node = this.primaryNode;
		if (page.equals(secondaryPage)) {
			node = secondaryNode;
		}
		ItemLoader copy;
		try {
			if (node == null) {
				// The root's first child after toXml is the page's own element.
				Document document = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder().newDocument();
				Element root = document.createElement("root");
				document.appendChild(root);
				page.toXml(document, root);
				node = root.getFirstChild();
				if (page.equals(secondaryPage)) {
					secondaryNode = node;
				} else {
					this.primaryNode = node;
				}
			}
			copy = createPage(page.width, page.height);
			copy.setSource(node, false);
			copy.loadActiveChildren();
			ItemLoader.setCurrent(null);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure a blank 100 by 100 page is returned, so callers never receive null.
			copy = createPage(100, 100);
		}
		return copy;
	}

	@Override
	public void readObjectNodes(Node node) {
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node item = nodes.item(i);
			if (item.getNodeName().equals("PROPERTIES")) {
				this.readXml(item);
			}
		}
	}

	@Override
	public void onPress() {
		// Exceptions are swallowed; if the primary page throws, the secondary page is not pressed.
		try {
			primaryPage.onPress();
			secondaryPage.onPress();
		} catch (Exception e) {
		}
	}

	/**
	 * PageContainer draws the page pair in place of the selected page only while this holds.
	 */
	public final boolean isMultiPage() {
		return focused && secondaryPage != null
				&& secondaryPage.getItemCount() > 1;
	}

	public RelativeLayout attachToLayout() {
		try {
			if (focused) // a focused page shows its second page when that holds
							// more than one item
			{
				if (secondaryPage != null) {
					if (secondaryPage.getItemCount() > 1) {
						secondaryPage.addChildrenTo(this);
					} else if (primaryPage != null) {
						primaryPage.addChildrenTo(this);
					}
				} else {
					// A focused page with no secondary page gets a red background and no children.
					setBackgroundColor(Color.RED);
				}
			} else if (primaryPage != null) // an unfocused page shows its
											// primary page
			{
				primaryPage.addChildrenTo(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Distances are truncated to whole pixels, so a release is a click only within 4
			// pixels per axis: press (10,10), release (14,13) gives 4 and 3, a click; release
			// (15,10) gives 5, none.
			int horizontal = (int) Math.abs(event.getX() - touchDownPoint.x);
			int vertical = (int) Math.abs(event.getY() - touchDownPoint.y);
			if (horizontal < 5 && vertical < 5) {
				notifyClick();
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownPoint.set(event.getX(), event.getY());
		}
		return super.onInterceptTouchEvent(event);
	}

	public final void notifyClick() {
		if (listener != null) {
			listener.setPosition(id);
		}
	}

	public final boolean canSelect() {
		return listener != null ? listener.canMoveTo(id) : false;
	}

	public final boolean canEdit() {
		return listener != null ? listener.canSelect(id) : false;
	}
}
