package com.quaberix.flexcoder2.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PageLayout;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Popup: while the item is active, the items of the page named by ActivePageId are shown in a
 * dialog of the item's size over the current screen. Deactivating the item closes the dialog;
 * closing the dialog (back) deactivates the item. Dialog work is posted to the UI thread.
 */
public final class PopupItem extends ItemBase implements DialogInterface.OnDismissListener {

	Dialog dialog;
	RelativeLayout content;
	int pageId = -1;

	public PopupItem(Context context, PageLayout parent, int id) {
		super(context, parent, id);
		typeName = TYPE_POPUP;
		setSize(80, 80);
	}

	private void update() {
		DynamicActivity.instance.runOnUiThread(new PopupTask(this));
	}

	@Override
	public final void initialize() {
		super.initialize();
		update();
	}

	@Override
	public final boolean setActive(boolean value) {
		boolean result = super.setActive(value);
		update();
		return result;
	}

	@Override
	public final void onDismiss(DialogInterface d) {
		active = false;
		if (content != null) {
			content.removeAllViews();
		}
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
			return true;
		}
		return false;
	}

	/**
	 * Opens the dialog with the page's items when the item is active and the dialog is not
	 * showing; closes it when the item is not active.
	 */
	static final class PopupTask implements Runnable {
		final PopupItem owner;

		PopupTask(PopupItem owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			try {
				if (!owner.active) {
					if (owner.dialog != null && owner.dialog.isShowing()) {
						owner.dialog.dismiss();
					}
					return;
				}
				if (owner.dialog != null && owner.dialog.isShowing()) {
					return;
				}
				final PageLayout page = PageManager.instance.getPage(owner.pageId);
				if (page == null) {
					return;
				}
				page.initialize();
				owner.content = new RelativeLayout(DynamicActivity.instance);
				page.addChildrenTo(owner.content);
				owner.dialog = new Dialog(DynamicActivity.instance);
				owner.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				owner.dialog.setContentView(owner.content, new RelativeLayout.LayoutParams(owner.width, owner.height));
				owner.dialog.setOnDismissListener(owner);
				owner.dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
