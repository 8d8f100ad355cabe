/*
 * Keeps three ContentLayouts, one per screen area, each with its own page map and back history.
 * loadPages turns a PAGES node into ItemLoader or PageContainerPage objects and files them by id:
 * 200001 goes to the left layout, 200002 to the right, and every other id to the content layout;
 * it then opens each layout's initial page. openPage, goBack, removePage and getCurrentPage act on
 * the layout that currentLayout picks from the side menu's open state. openPageInLayout does the
 * switch: onPress on the outgoing page, initialize on the incoming one, display by layout type,
 * and a history update. init must run before the static instance is used.
 */
package com.quaberix.flexcoder2.config.pages;

import android.content.Context;
import android.util.Log;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.custom.DragDirection;
import com.quaberix.flexcoder2.custom.LeftRightMenuLayout;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.ItemLoader;
import com.quaberix.flexcoder2.items.PageContainerPage;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.RootPropertyProvider;
import com.quaberix.flexcoder2.util.FlexLog;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All interactions with pages are done through Page manager. This class
 * handles creating, deleting, and maintaining pages.
 */
public class PageManager {
    /**
     * Set by the constructor, so it points at the manager most recently built through init.
     */
    public static PageManager instance = null;

    /**
     * Same id that findPage maps to RootPropertyProvider.instance.
     */
    public final int homeId = 1;

    // content layout
    public ContentLayout contentLayout;

    /**
     * Initial page id handed to the content layout's constructor.
     */
    public int contentPageId = 100001;

    // left content layout
    public ContentLayout leftLayout;

    /**
     * Also the id that loadPages and isSidePage test to route a page to the left layout.
     */
    public int leftPageId = 200001;

    // right content layout
    public ContentLayout rightLayout;

    /**
     * Also the id that loadPages and isSidePage test to route a page to the right layout.
     */
    public int rightPageId = 200002;

    public Context context = null;

    private PageManager(Context context) {
        this.context = context;
        PageManager.instance = this;

        this.contentLayout = new ContentLayout(contentPageId,
                ContentType.CONTENT);

        this.leftLayout = new ContentLayout(this.leftPageId, ContentType.LEFT);

        this.rightLayout = new ContentLayout(this.rightPageId,
                ContentType.RIGHT);
    }

    /**
     * Id 1 resolves to RootPropertyProvider.instance whatever the layout. Any other id is looked
     * up in the layout's map, whose keys are boxed Integers, and an ItemLoader found there has
     * loadLayouts(true) called on every lookup.
     */
    private static PageLayout findPage(ContentLayout layout, int pageId) {
        PageLayout pageLayout = null;
        if (pageId == 1) {
            pageLayout = RootPropertyProvider.instance;
        } else {
            Log
                    .d(PageManager.class.getSimpleName(), " => getPage :: pageId => "
                            + pageId
                            + ", contentLayoutType => "
                            + layout.type);

            if (pageId == 1) {
                pageLayout = RootPropertyProvider.instance;
            } else {
                pageLayout = (PageLayout) layout.pages.get(pageId);
                if (pageLayout != null) {
                    if (pageLayout instanceof ItemLoader) {
                        ItemLoader itemType = (ItemLoader) pageLayout;
                        itemType.loadLayouts(true);
                    }
                }
            }
        }

        return pageLayout;
    }

    public static void init(Context context) {
        PageManager.instance = new PageManager(context);
    }

    /**
     * Switches the layout to page id. The current page, if any, gets onPress; the target is looked
     * up or, when unknown, built as a plain PageLayout that this method does not store in
     * layout.pages; then it is initialized, optionally shown, and recorded as current.
     */
    private void openPageInLayout(ContentLayout layout, int id, boolean show) {

        try {
            PageLayout page = null;
            if (layout.currentPageId != -1) {
                page = this.getPage(layout.currentPageId);
                if (page != null) {
                    page.onPress();
                }
            }

            if (id != -1) {
                page = this.getPage(id);
                if (page == null) {
                    page = new PageLayout(this.context, id);
                }
            }

            if (page != null) {
                page.initialize();
            }

            if (show) {
                System.out.println("page init : " + id);

                // The layout type picks which DynamicActivity screen receives the page.
                if (layout.type == ContentType.CONTENT) {
                    DynamicActivity.instance.showScreen(page);
                } else if (layout.type == ContentType.LEFT) {
                    DynamicActivity.instance.showSecondScreen(page);
                } else if (layout.type == ContentType.RIGHT) {
                    DynamicActivity.instance.showThirdScreen(page);
                }

                // Pages whose orientation is "Sensor" also reload their children after being
                // shown.
                if (page.orientation.equals("Sensor")) {
                    page.reloadChildren();
                }
            }

            layout.currentPageId = id;
            String[] message = {this.getClass().getName(), "openPage",
                    "currentPageId = " + layout.currentPageId};
            FlexLog.log();

            // History holds each page once: reopening a page already on the stack pops back down
            // to it, and a new page is pushed. Example: with [-1, 5, 7], opening 5 leaves [-1, 5],
            // opening 9 gives [-1, 5, 7, 9], and opening 7 again changes nothing. The casts unbox,
            // so ids compare by value.
            if (!layout.history.isEmpty()
                    && (Integer) layout.history.peek() != layout.currentPageId) {
                if (layout.history.contains(layout.currentPageId)) {
                    while ((Integer) layout.history.peek() != layout.currentPageId) {
                        layout.history.pop();
                    }
                } else {
                    layout.history.push(id);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removing before putting makes the new page replace any page already stored under the same
     * id.
     */
    private static void putPage(ContentLayout layout, PageLayout page) {
        int pId = page.getId();
        boolean exist = layout.pages.containsKey(pId);
        layout.pages.remove(pId);
        layout.pages.put(page.getId(), page);
    }

    /**
     * Registers a page built outside the app definition (a list cell or a map layer) with the
     * content layout, so getPage finds it by its id.
     */
    public final void initPage(ItemLoader page) {
        putPage(this.contentLayout, page);
    }

    /**
     * The two ids are the default leftPageId and rightPageId.
     */
    public static boolean isSidePage(int id) {
        if (id == 200001 || id == 200002) {
            return true;
        }
        return false;
    }

    /**
     * Fires the back-button event on the current page, if one resolves.
     */
    public final void refreshPage() {
        PageLayout page = getCurrentPage();
        if(page!= null) {
            page.fireEvent(EventBinding.onBackButtonPressed);
        }
    }

    public final void openPage(int id, boolean show) {
        ContentLayout layout = currentLayout();
        openPageInLayout(layout, id, show);
    }

    public static void hideMenu() {
        DynamicActivity.instance.setupFeatures();
    }

    /**
     * Opens initialPageId only while pendingPageId is not -1 and then clears it, so each layout's
     * initial page opens once however often this runs.
     */
    public final void openInitialPage(ContentLayout layout) {
        Log
        .d(PageManager.class.getSimpleName(), " => getCurrentPage :: contentType => "
                + layout.type);
        if (layout.pendingPageId != -1) {
            openPageInLayout(layout, layout.initialPageId, true);
            layout.pendingPageId = -1;
        }

       
    }

    private boolean inLeftLayout(int id) {
        return this.leftLayout.pages.containsKey(id);
    }

    /**
     * With the menu closed this is the content layout; with it open, the side reported by
     * getOpenSide chooses left or right, and any other side gives null.
     */
    private ContentLayout currentLayout() {
        ContentLayout layout = null;
        if (LeftRightMenuLayout.menuOpen) {
            if (LeftRightMenuLayout.getOpenSide() == DragDirection.LEFT) {
                layout = leftLayout;
            } else if (LeftRightMenuLayout.getOpenSide() == DragDirection.RIGHT) {
                layout = this.rightLayout;
            }
        } else {
            layout = this.contentLayout;
        }
        return layout;
    }

    private boolean inRightLayout(int id) {
        return this.rightLayout.pages.containsKey(id);
    }

    /**
     * Removes only from the current layout's map.
     */
    public final void removePage(PageLayout page) {
        ContentLayout layout = currentLayout();
        // pages are keyed by page id
        if (page != null) {
            layout.pages.remove(page.getId());
        }
    }

    public final void loadPages(Node root) {
        NodeList nl = root.getChildNodes();
        // Walked from the end, because each page node is removed from root below and a live
        // NodeList would otherwise shift the next page onto the index just handled.
        for (int i = nl.getLength() - 1; i >= 0; i--) {
            Node pageNode = nl.item(i);
            if (pageNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            ItemLoader page = null;
            String id = pageNode.getAttributes().getNamedItem("Id").getNodeValue();
            int pId = Integer.parseInt(id);
            String type = pageNode.getAttributes().getNamedItem("Type").getNodeValue();
            try {
                // getPage can return a PageLayout that is not an ItemLoader; the failed cast is
                // printed and a new page is built instead.
                page = (ItemLoader) getPage(pId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Only TYPE_PAGE and TYPE_PAGE_CONTAINER create a new object; an existing page with
            // this id is reused and given the new source.
            if (page == null) {
                if (type.equals(ItemBase.TYPE_PAGE)) {
                    page = new ItemLoader(this.context, pId);
                } else if (type.equals(ItemBase.TYPE_PAGE_CONTAINER)) {
                    page = new PageContainerPage(this.context, pId);
                }
            }
            page.setSource(pageNode, true);
            root.removeChild(pageNode);

            if (pId == 200001) {
                putPage(this.leftLayout, page);
            } else if (pId == 200002) {
                putPage(this.rightLayout, page);
            } else {
                putPage(this.contentLayout, page);
            }
        }

        // Called for all three layouts; each opens its initial page only the first time.
        this.openInitialPage(this.contentLayout);
        this.openInitialPage(this.leftLayout);
        this.openInitialPage(this.rightLayout);
    }

    /**
     * Pops the current page and opens the one beneath it. Reaching the -1 sentinel, or having no
     * current page, closes the menus for a side layout or finishes the activity for the content
     * layout. Example: [-1, 100001, 5] goes back to 100001, and from [-1, 100001] the activity
     * finishes.
     */
    public final void goBack(boolean show) {
        ContentLayout layout = currentLayout();
        if (layout.currentPageId != -1) {
            layout.history.pop();
            int pageId = (Integer) layout.history.peek();
            if (pageId != -1) {
                // After the pop the target is on top, so openPageInLayout leaves the history
                // unchanged.
                this.openPageInLayout(layout, pageId, show);
            } else {
                if (layout.type != ContentType.CONTENT) {
                    DynamicActivity.instance.getLayoutManager()
                    .closeMenus();
                } else {
                    DynamicActivity.instance.finish();
                }
            }
        } else {
            if (layout.type != ContentType.CONTENT) {
                DynamicActivity.instance.getLayoutManager()
                .closeMenus();
            } else {
                DynamicActivity.instance.finish();
            }
        }
    }

    public final PageLayout getCurrentPage() {
        Log.d(PageManager.class.getSimpleName(), " => getCurrentPage");

        ContentLayout layout = currentLayout();
        PageLayout page = getPage(layout.currentPageId);

        return page;
    }

    /**
     * Checks the maps of all three layouts, so id 1, which getPage resolves to the root provider,
     * is reported absent unless a layout stores it.
     */
    public final boolean hasPage(int id) {
        return this.contentLayout.pages.containsKey(id) || inLeftLayout(id) || inRightLayout(id);
    }

    /**
     * Searches left, then right, then falls back to the content layout, where an unknown id
     * returns null unless it is 1.
     */
    public final PageLayout getPage(int id) {
        Log.d(PageManager.class.getSimpleName(), " => getPage :: pageId => "
                + id);

        if (inLeftLayout(id)) {
            return findPage(leftLayout, id);
        } else if (inRightLayout(id)) {
            return findPage(this.rightLayout, id);
        } else {
            return findPage(this.contentLayout, id);
        }
    }

    /**
     * Asks the active layout's current page to refreshRow; failures are printed.
     */
    public final void reloadPage() {
        ContentLayout layout = currentLayout();
        try {
            if (layout.currentPageId != -1) {
                PageLayout page = this.getPage(layout.currentPageId);
                if (page != null) {
                    page.refreshRow();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
