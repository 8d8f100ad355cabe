/*
 * A page item that owns an ordered Vector of child items and passes most operations to every child
 * in list order: initialization, row refresh, layout, attach and detach, presses and XML output.
 * The constructor settles the page id through PageManager and CounterStore and, when no parent is
 * set, puts a ParentItem first in the list. addChild then gives every new child that ParentItem's
 * id as its parent id. addChildrenTo places the children into a RelativeLayout by size and offset
 * and applies the page background. A static field tracks the focused item across all pages.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.BitmapCache;
import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.Table;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PageLayout extends ItemBase {

	public static String PORTRAIT = "Portrait";
	public static String SENSOR = "Sensor";
	public static String LANDSCAPE = "Landscape";
	/**
	 * Item holding focus, shared by all pages; change it only through setCurrent so blur and focus
	 * events fire.
	 */
	public static ItemBase current = null;
	public String orientation = PORTRAIT;
	public PropertyBinding properties = new PropertyBinding();
	public Vector children;

	public static int getScreenHeight() {
		return DynamicActivity.instance.getScreenHeight();
	}

	public PageLayout(Context context, int id) {
		super(context, null, id);
		typeName = TYPE_PAGE;
		// An id PageManager does not know is kept and recorded in CounterStore; one it already has
		// is replaced by the counter's next id.
		if (id != 0) {
			if (!PageManager.instance.hasPage(id)) {
				this.id = id;
				CounterStore.getInstance().record(CounterStore.KIND_1, id);
			} else {
				this.id = CounterStore.getInstance().nextId(CounterStore.KIND_1);
			}
		}
		children = new Vector();
		if (parent == null) {
			// The ParentItem's id is the page id plus 10000, so page 5 gets parent 10005, and it
			// becomes the first child.
			ParentItem parent = new ParentItem(context, this, this.id + 10000);
			children.remove(this.parent);
			this.parent = parent;
			parentId = parent.id;
			children.addElement(parent);
		}
		PageLayout.class.getName();
		FlexLog.release();
	}

	@Override
	public final void loadActiveChildren() {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				ItemBase item = (ItemBase) children.elementAt(i);
				try {
					item.loadActiveChildren();
				} catch (Exception e) {
					String[] details = { StackTraces.stackTraceToString(e) };
					FlexLog.teardown();
				}
			}
		}
		CounterStore.getInstance().normalize(CounterStore.KIND_2);
	}

	public static void setCurrent(ItemBase current) {
		// Selecting the item already current does nothing; otherwise the old item is blurred
		// before the new one, which may be null, is focused.
		if ((PageLayout.current != null) && (PageLayout.current.equals(current))) {
			return;
		}
		if (PageLayout.current != null) {
			PageLayout.current.onBlur();
		}
		PageLayout.current = current;
		if (PageLayout.current != null) {
			PageLayout.current.onFocus();
		}
	}

	public final RelativeLayout addChildrenTo(RelativeLayout ll) {
		// Existing views are removed first, so calling this again does not add the children twice.
		ll.removeAllViews();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				ItemBase item = (ItemBase) children.elementAt(i);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(item.width, item.height);
				// Left and top margins place the child at its previous position plus its offset,
				// e.g. previousX 20 and offset 5 give a left margin of 25.
				lp.setMargins(item.previousX + item.getOffsetX(),
						item.previousY + item.getOffsetY(), item.rightMargin, item.bottomMargin);
				ItemBase.class.getName();
				String sizeInfo = "width = " + item.width + ", height = " + item.height;
				FlexLog.release();
				ItemBase.class.getName();
				String marginInfo = "custom layout params ; marginLeft = " + item.previousX
						+ item.getOffsetX() + ", marginTop = " + item.previousY + item.getOffsetY() + ", marginRight = "
						+ item.rightMargin + ", marginBottom = " + item.bottomMargin;
				FlexLog.release();
				ll.addView(item, lp);
			}
		}
		if (background != null) {
			backgroundDrawable = BitmapCache.getDrawable(background.sourceId);
			try {
				// A cached source uses the drawable looked up by sourceId; a resource source
				// treats url as a colour string, and a string Color.parseColor rejects ends in the
				// catch below.
				if (background.getInputType() == ImageSource.TYPE_CACHED) {
					if (backgroundDrawable != null) {
						ll.setBackgroundDrawable(backgroundDrawable);
					}
				} else if (background.getInputType() == ImageSource.TYPE_RESOURCE) {
					ll.setBackgroundColor(Color.parseColor(background.url));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ll;
	}

	@Override
	public void initialize() {
		// onLoadBegin fires before any child initializes and onLoad after all of them; an
		// exception from a child's initialize stops the loop, and onLoad is not fired.
		fireEvent(EventBinding.onLoadBegin);
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				ItemBase item = (ItemBase) children.elementAt(i);
				item.initialize();
			}
		}
		fireEvent(EventBinding.onLoad);
	}

	public void loadTable(Table table) {
		if (table != null) {
			// The table is stamped with the current time before any child refreshes from it.
			table.version = AppUtils.getCurrentTimeMillis();
		}
		if (children != null) {
			Enumeration e = children.elements();
			while (e.hasMoreElements()) {
				ItemBase item = (ItemBase) e.nextElement();
				try {
					// A child refreshes only when it has a dataset whose table name equals this
					// table's name; a failing child is logged and the loop goes on.
					if ((com.quaberix.flexcoder2.util.AppUtils.isNotNull((Object) table.name))
							&& (com.quaberix.flexcoder2.util.AppUtils.isNotNull(item.loadDataset()))
							&& item.loadDataset().getTable().name.compareTo(table.name) == 0) {
						item.refreshRow();
					}
				} catch (Exception ex) {
					String[] details = { "exception => ", StackTraces.stackTraceToString(ex) };
					FlexLog.teardown();
				}
			}
		}
		PageLayout.class.getName();
		String tableInfo = "table => " + table;
		FlexLog.release();
	}

	@Override
	public final void readXml(Node node) {
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			// Only PROPERTY nodes are read: OrientationType sets orientation, OWNER_FRAME goes to
			// the property binding, and anything else goes to the base class.
			if (n.getNodeName().compareTo("PROPERTY") == 0) {
				String name = n.getAttributes().getNamedItem("Name").getNodeValue();
				String value = n.getAttributes().getNamedItem("Value").getNodeValue();
				if (name.compareTo("OrientationType") == 0) {
					this.orientation = value;
					continue;
				}
				if (name.compareTo(OWNER_FRAME) == 0) {
					properties.loadFromNode(n);
				} else {
					super.readXml(n);
				}
			}
		}
	}

	public final void addChild(ItemBase item) {
		if (item != null) {
			if (children == null) {
				children = new Vector();
			}
			// When no parent exists yet, one is created with the page's own id and added before
			// the new item.
			if (parent == null) {
				parent = new ParentItem(appContext, this, id);
				children.addElement(parent);
			}
			children.addElement(item);
			item.parentItem = this;
			// Every added child records this page as parentItem and the ParentItem's id as its
			// parent id.
			item.setParentId(parent.getId());
		}
	}

	public final ItemBase findChildById(int itemId) {
		ItemBase ret = null;
		if (children != null) {
			CounterStore.getInstance().lookup(CounterStore.KIND_2, itemId);
			Enumeration e = children.elements();
			// Linear scan in list order; the first child with a matching id wins, and null means
			// none matched.
			while (e.hasMoreElements()) {
				ItemBase item = null;
				try {
					item = (ItemBase) e.nextElement();
				} catch (Exception ex) {
				}
				if (item.getId() == itemId) {
					ret = item;
					break;
				}
			}
		}
		return ret;
	}

	public final void setSize2(int width, int height) {
		PageLayout.class.getName();
		String sizeInfo = "width = " + width + ", height = " + height;
		FlexLog.release();
		// Nothing happens when the size is unchanged, e.g. 480 by 800 set on a page already 480 by
		// 800; otherwise the page and parent are resized and every child is laid out again.
		if ((this.width != width) || (this.height != height)) {
			setSize(width, height);
			parent.setSize(width, height);
			if (children != null) {
				for (int i = 0; i < children.size(); i++) {
					ItemBase item = (ItemBase) children.elementAt(i);
					try {
						item.updateLayout();
					} catch (Exception e) {
						String[] details = { StackTraces.stackTraceToString(e) };
						FlexLog.teardown();
					}
				}
			}
		}
	}

	public void setGroupName(String groupName) {
		if (children != null) {
			final Enumeration e = children.elements();
			while (e.hasMoreElements()) {
				ItemBase item = (ItemBase) e.nextElement();
				try {
					// Only ImageButtonItem children get the group name; other kinds are skipped.
					if (item instanceof ImageButtonItem) {
						((ImageButtonItem) item).clearIfMatches(groupName);
					}
				} catch (Exception ex) {
					String[] details = { StackTraces.stackTraceToString(ex) };
					FlexLog.teardown();
				}
			}
		}
		PageLayout.class.getName();
		String groupInfo = "groupName => " + groupName;
		FlexLog.release();
	}

	public Element toXml(Document doc, Element parent) {
		Element page = doc.createElement("PAGE");
		page.setAttribute("Id", "" + getId());
		page.setAttribute("Type", "" + typeName);
		parent.appendChild(page);
		// All children write their layouts under LAYOUTS before any writes its values under DATA,
		// and the base class adds its own output last inside PAGE.
		Element layouts = doc.createElement("LAYOUTS");
		page.appendChild(layouts);
		for (int i = 0; i < children.size(); i++) {
			ItemBase item = (ItemBase) children.elementAt(i);
			item.writeXml(doc, layouts);
		}
		Element data = doc.createElement("DATA");
		page.appendChild(data);
		for (int i = 0; i < children.size(); i++) {
			ItemBase item = (ItemBase) children.elementAt(i);
			item.writeValueXml(doc, data);
		}
		super.toXml(doc, page);
		return page;
	}

	@Override
	public final void setBackgroundSource(int id) {
		super.setBackgroundSource(id);
		refreshBackground();
	}

	@Override
	public void onAttach() {
		if (children != null) {
			Enumeration e = children.elements();
			while (e.hasMoreElements()) {
				ItemBase item = (ItemBase) e.nextElement();
				try {
					((ItemBase) item).onAttach();
				} catch (Exception ex) {
					String[] details = { StackTraces.stackTraceToString(ex) };
					FlexLog.teardown();
				}
			}
		}
	}

	@Override
	public void onDetach() {
		if (children != null) {
			Enumeration e = children.elements();
			while (e.hasMoreElements()) {
				ItemBase item = (ItemBase) e.nextElement();
				try {
					((ItemBase) item).onDetach();
				} catch (Exception ex) {
					String[] details = { StackTraces.stackTraceToString(ex) };
					FlexLog.teardown();
				}
			}
		}
	}

	@Override
	public final void onPress() {
		if (children != null) {
			// Children receive the press before the page's own onPress.
			for (int i = 0; i < children.size(); i++) {
				ItemBase item = (ItemBase) children.elementAt(i);
				item.onPress();
			}
		}
		super.onPress();
	}

	/**
	 * Lays the children out again and shows the page with their new positions.
	 */
	public void refreshLayout() {
		reloadChildren();
		DynamicActivity.instance.showScreen(this);
	}

	public void reloadChildren() {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				ItemBase child = (ItemBase) children.elementAt(i);
				try {
					child.updateLayout();
				} catch (Exception e) {
					String[] details = { StackTraces.stackTraceToString(e) };
					FlexLog.teardown();
				}
			}
		}
	}

	@Override
	public final void refreshRow() {
		super.refreshRow();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				ItemBase item = (ItemBase) children.elementAt(i);
				item.refreshRow();
			}
		}
		PageLayout.class.getName();
		FlexLog.release();
	}

	public final int getItemCount() {
		// The count includes the ParentItem once it is in children; a null list gives zero.
		return (children != null) ? children.size() : 0;
	}
}
