/*
 * A page whose children are expected to be PageContainer items. It forwards tables, group names,
 * and attach and detach calls to them, handling each child's failure inside its own try block. It
 * also keeps frameItems, an ordered list of frames, and uses it to hand a back-button press to the
 * newest frame that can go back before the page handles the event itself. On reloadChildren it
 * resizes itself and its parent to the screen, lays out every child again, and shows itself on one
 * of three screens chosen by its id.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.Table;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import java.util.Enumeration;
import java.util.Vector;

public class PageContainerPage extends ItemLoader {

	private final String name = PageContainerPage.class.getSimpleName();
	/**
	 * Ordered oldest to newest by addFrameItem; fireEvent scans it from the end.
	 */
	private Vector frameItems = new Vector();

	public PageContainerPage(Context context, int id) {
		super(context, id);
		typeName = TYPE_PAGE_CONTAINER;
		FlexLog.logError(name + ", constructor() id => " + id);
	}

	@Override
	public final void loadTable(Table table) {
		if (children != null) {
			Enumeration en = children.elements();
			while (en.hasMoreElements()) {
				ItemBase item = (ItemBase) en.nextElement();
				try {
					PageContainer container = (PageContainer) item;
					container.sendToActive(table);
				} catch (Exception ex) {
					String[] details = { StackTraces.stackTraceToString(ex) };
					FlexLog.teardown();
				}
			}
		}
		FlexLog.logError(name + ", " + "loadWSTableUsedItems");
	}

	public final void addFrameItem(PageContainer frameItem) {
		// Re-adding an existing frame moves it to the end: with [A, B], adding A gives [B, A].
		if (frameItems.contains(frameItem))
			frameItems.remove(frameItem);
		frameItems.add(frameItem);
		FlexLog.logError(name + ", " + "setChangeFrameLayout");
	}

	@Override
	public final void fireEvent(String eventName) {
		if (eventName != null) {
			if ((eventName
					.compareTo(EventBinding.onBackButtonPressed) == 0)
					&& (frameItems != null)) {
				// Walks from the newest frame; the first with a stack depth above 1 takes the
				// event, and the page's own handling is skipped.
				for (int i = frameItems.size() - 1; i >= 0; i--) {
					try {
						PageContainer item = (PageContainer) frameItems.elementAt(i);
						if (item.getStackDepth() > 1) {
							item.fireEvent(eventName);
							return;
						}
						// A side page with a single frame closes its menus, then the loop ends and
						// the page's own fireEvent still runs.
						if ((PageManager.instance.isSidePage(id))
								&& (frameItems.size() == 1)) {
							DynamicActivity.instance.getLayoutManager().closeMenus();
						}
					} catch (Exception ex) {
						String[] details = { StackTraces.stackTraceToString(ex) };
						FlexLog.teardown();
					}
				}
			}
			super.fireEvent(eventName);
		}
		FlexLog.logError(name + ", " + "performEvent => " + eventName);
	}

	@Override
	public final void setGroupName(String groupName) {
		if (children != null) {
			Enumeration en = children.elements();
			while (en.hasMoreElements()) {
				ItemBase item = (ItemBase) en.nextElement();
				try {
					((PageContainer) item).forwardEvent(groupName);
				} catch (Exception ex) {
					String[] details = { StackTraces.stackTraceToString(ex) };
					FlexLog.teardown();
				}
			}
		}
		FlexLog.logError(name + ", "
				+ "unloadButtonsWithGroupName" + " => " + groupName);
	}

	@Override
	public final void onAttach() {
		if (children != null) {
			Enumeration en = children.elements();
			while (en.hasMoreElements()) {
				ItemBase item = (ItemBase) en.nextElement();
				try {
					// Only active children are attached; their exceptions are ignored without
					// logging.
					if (item.active) {
						PageContainer container = (PageContainer) item;
						container.onAttach();
					}
				} catch (Exception ex) {
				}
			}
		}
		FlexLog.logError(name + ", "
				+ "onCustomResume");
	}

	@Override
	public final void onDetach() {
		if (children != null) {
			Enumeration en = children.elements();
			while (en.hasMoreElements()) {
				ItemBase item = (ItemBase) en.nextElement();
				try {
					if (item.active) {
						PageContainer container = (PageContainer) item;
						container.onDetach();
					}
				} catch (Exception ex) {
				}
			}
		}
		FlexLog.logError(name + ", "
				+ "onCustomPause");
	}

	@Override
	public final void reloadChildren() {
		// The page and its parent both take the full screen size before the children are laid out
		// against it.
		setSize(DynamicActivity.instance.getScreenWidth(), DynamicActivity.instance.getScreenHeight());
		parent.setSize(DynamicActivity.instance.getScreenWidth(), DynamicActivity.instance.getScreenHeight());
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
		String[] details = { "Page Container, reloadPositions method" };
		FlexLog.teardown();
		// The id chooses how the page is shown: 200001 uses showSecondScreen, 200002 uses
		// showThirdScreen, any other id uses showScreen.
		if (id == 200001) {
			DynamicActivity.instance.showSecondScreen(this);
		} else if (id == 200002) {
			DynamicActivity.instance.showThirdScreen(this);
		} else {
			DynamicActivity.instance.showScreen(this);
		}
		FlexLog.logError(name + ", "
				+ "reloadPositions");
	}
}
