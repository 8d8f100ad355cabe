/*
 * Shows the rows of a data table as a scrolling grid of repeated item pages, one cell per row,
 * laid out either vertically (row-major, scrolling down) or horizontally (column-major, scrolling
 * across). Rows arrive through loadItems; updateLayoutMetrics then derives padding, cell size,
 * grid dimensions and total content size, and layoutContent places a PageContainer inside
 * whichever scroller matches the orientation. rebuildPages keeps a pool of PageView copies of the
 * template page, sized to what fits on screen, and updateVisiblePages frees pages that have
 * scrolled away and binds free ones to the rows now in view. A pooled page whose id is negative is
 * free, and any other id is the index of the row it shows. The template pair in pagePair supplies
 * the pages that are cloned and also draws the selected row, which touches, clicks, property
 * writes and setCurrentIndex all change.
 */
package com.quaberix.flexcoder2.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.actions.LoadDataAction;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.data.Table;
import com.quaberix.flexcoder2.c.PageEvent;
import com.quaberix.flexcoder2.c.PositionListener;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Grid item that also handles its own click, long click and position callbacks. Most of the
 * geometry is shared through the int fields below, so updateLayoutMetrics must run before any
 * method that positions, hit-tests or scrolls to a cell.
 */
public class TreeView
                extends ItemBase
                implements View.OnClickListener,
                           View.OnLongClickListener,
                           PositionListener
{
  public static String HORIZONTAL_VALUE = "Horizontal";
  public static String VERTICAL_VALUE = "Vertical";
  /**
   * Prefix of the property name that resolveProperty answers with the number of pages of rows.
   */
  public static String PROPERTY_PAGE_COUNT = "Page Count";

  /**
   * Only one of the two scrollers is visible at a time, the one layoutContent picks for the
   * current orientation.
   */
  HorizontalScroller horizontalScroller;
  VerticalScroller verticalScroller;
  private ScrollCallback loadListener;
  /**
   * Holds the layout settings read from XML: orientation, spacings, alignment, anchors and the
   * readOnly, lockScroll and pagingScroll flags.
   */
  PropertyReader layoutSettings;

  /**
   * Rows of the current table. A row's position in this vector is the id given to the page that
   * shows it and the value held in selectedIndex.
   */
  protected Vector items = new Vector();
  /**
   * The four paddings are the item's margins converted to pixels by updateLayoutMetrics.
   */
  public int paddingLeft;
  public int paddingTop;
  public int paddingRight;
  public int paddingBottom;
  /**
   * Size of one grid cell in pixels. A zero here makes the visible-row and visible-column counts
   * divide by zero.
   */
  public int cellWidth = 0;
  public int cellHeight = 0;
  int cellSpacingX = 0;
  int cellSpacingY = 0;
  /**
   * Full size of the laid-out grid including padding and spacing, which can be larger than the
   * viewport.
   */
  public int contentWidth = 0;
  public int contentHeight = 0;
  /**
   * Pool of pages reused for visible cells. It stays null until rebuildPages first runs.
   */
  public Vector<PageView> pages;
  protected int selectedIndex = 0;
  /**
   * When above zero, cells are stretched so that this many fit across the view (vertical) or down
   * it (horizontal). At zero, the cell takes the template page's own size.
   */
  public int columnCount = 0;
  /**
   * Grid dimensions. Along the scroll axis they are large enough to hold every row, and across it
   * they equal the count of cells that fit.
   */
  public int columns = 1;
  public int rows = 1;
  /**
   * Counts used to size the page pool. Along the scroll axis they are two more than the number of
   * whole cells that fit.
   */
  public int visibleColumns = 1;
  public int visibleRows = 1;

  public TreeView(Context context,
                  PageLayout paramPageLayout,
                  int id)
  {
    super(context, paramPageLayout, id);
    this.typeName = TYPE_TREE;

    // Starting size only; layout replaces it later.
    this.setSize(0x50, PageLayout.getScreenHeight());

    this.items = new Vector();
    layoutSettings = new PropertyReader(this);

    loadListener = new ScrollCallback(this);
    horizontalScroller = new HorizontalScroller(this, context);
    verticalScroller = new VerticalScroller(this, context);
    // The loading bar stays hidden until loadMore shows it, and its visibility is what stops
    // loadMore from starting a second fetch.
    loadingBar = new ProgressBar(context);
    loadingBar.setVisibility(View.GONE);

    horizontalScroller.setFadingEdgeLength(0);
    verticalScroller.setFadingEdgeLength(0);


    // Both scrollers are children from the start, and layoutContent chooses which one to show.
    this.addView(horizontalScroller);
    this.addView(verticalScroller);

    // One shared listener that attachPageListeners hands to every pooled page and to the template
    // pair.
    this.pageEvents = new ScaleEdgeListener(this);
    // Template pair: its primary page is cloned for each pooled cell, and its secondary page draws
    // the selected row.
    this.pagePair = new PageView(context);
  }

  private PageEvent pageEvents;

  /**
   * Reports the full content height, not the viewport height.
   */
  @Override
  public final int getHeight2() {
    return this.contentHeight;
  }

  /**
   * Created lazily by layoutContent. Callers that invalidate it or request its layout need
   * layoutContent to have run first.
   */
  private PageContainer contentLayout;
  private boolean refreshing = false;
  ScrollSettleTask listener = null;
  public PageView pagePair;

  /**
   * Gives the shared page listener to every pooled page and to the template pair. rebuildPages
   * calls this last so that newly created pages receive it too.
   */
  private void attachPageListeners() {
    if (this.pages != null)  {
      int i;
      i = 0;
      while (i < this.pages.size())  {
        ((PageView)this.pages.get(i)).dispatchEvent(this.pageEvents);

        i++;
      };
    }
    if (this.pagePair != null) {
      this.pagePair.dispatchEvent(this.pageEvents);
    }

    TreeView.class.getName();
    FlexLog.release();
  }

  /**
   * Adds one page to the pool by cloning the template's primary page and sizing the copy to one
   * cell. If anything throws, the error is logged and nothing is added, so the pool can end up
   * smaller than rebuildPages asked for.
   */
  private void createPage()  {
    try  {
      PageView localPageView = new PageView(this.appContext, this.parentItem);
      if (this.columnCount > 0) {
        // In fixed-column mode the template is set to the cell size before cloning so that the
        // copy starts with the same constraints, and the copy is then set again below.
        this.pagePair.primaryPage.parent.setWidthConstraint(ItemBase.CUSTOM, this.cellWidth + "", "");
        this.pagePair.primaryPage.parent.setHeightConstraint(ItemBase.CUSTOM, this.cellHeight + "", "");
      }
      localPageView.primaryPage = this.pagePair.clonePage(this.pagePair.primaryPage);
      if (this.columnCount > 0) {
        localPageView.primaryPage.parent.setWidthConstraint(ItemBase.CUSTOM, this.cellWidth + "", "");
        localPageView.primaryPage.parent.setHeightConstraint(ItemBase.CUSTOM, this.cellHeight + "", "");
      }
      localPageView.setLayoutParams(new RelativeLayout.LayoutParams(this.cellWidth, this.cellHeight));
      localPageView.attachToLayout();
      this.pages.add(localPageView);
    }
    catch (Exception localException)  {
      TreeView.class.getName();
      StackTraces.stackTraceToString(localException);
      FlexLog.release();
    }
  }

  /**
   * Marks every pooled page free (id -100), so the next updateVisiblePages rebinds all of them. In
   * fixed-column mode it also reapplies the current cell size, since the cell may have changed.
   * Errors on a page are logged, and the loop goes on to the next page.
   */
  private void resetPages() {
    if (this.pages != null) {
      int i = 0;
      while (i < this.pages.size()) {
        PageView localPageView = (PageView)this.pages.elementAt(i);
        localPageView.id = -100;
        try {
          if (this.columnCount > 0) {
            localPageView.primaryPage.parent.setWidthConstraint(ItemBase.CUSTOM, this.cellWidth + "", "");
            localPageView.primaryPage.parent.setHeightConstraint(ItemBase.CUSTOM, this.cellHeight + "", "");
          }
        } catch (Exception localException) {
          TreeView.class.getName();
          StackTraces.stackTraceToString(localException);
          FlexLog.release();
        }
        i++;
      }
    }
  }

  /**
   * Returns the first pooled page with a negative id, or null when every page is bound. On null,
   * the binding step in updateVisiblePages throws inside its own try, so that cell gets no page.
   */
  private PageView findFreePage()  {
    PageView localPageView = null;
    int i = 0;
    PageView pageView;
    while (i < this.pages.size()) {
      pageView = (PageView)this.pages.elementAt(i);
      if ((pageView != null) && (pageView.id < 0)) {
        localPageView = pageView;
        return  localPageView;
      }
      i++;
    }

    return  localPageView;
  }

  /**
   * Makes the template pair show the selected row: it takes the row and index, gains focus, fills
   * its secondary page with the row's values and is laid out over the selected cell. Nothing
   * happens while pagePair is null.
   */
  private void bindSelectedPage() {
    TreeView.class.getName();
    FlexLog.release();
    if (this.pagePair != null) {
      this.pagePair.currentRow = getCurrentRow();
      this.pagePair.id = this.selectedIndex;
      this.pagePair.onFocus();
      this.pagePair.attachToLayout();
      PageView.applySettingsToChildren(this.pagePair.secondaryPage, this.pagePair.currentRow);
      this.pagePair.setLayoutParams(new RelativeLayout.LayoutParams(this.cellWidth, this.cellHeight));
      layoutPage(this.pagePair, this.selectedIndex);
    }
  }

  private boolean isReady() {
    // Rows are bound to copies of the template pages, so nothing loads before those exist.
    return (this.pagePair != null) && (this.pagePair.primaryPage != null);
  }

  /**
   * Replaces the rows with those of the given table. It does nothing when the table is null or the
   * template page is not built yet, and any exception is printed and dropped.
   */
  private void loadItems(Table paramTable)
  {
    if ((paramTable != null) && (isReady())) {
      try {
        this.pagePair.primaryNode = null;
        this.pagePair.secondaryNode = null;

              // A change in row count returns both scrollers to the origin, since the old offset
              // may point past the new content.
              if ((this.items != null) && (paramTable.getRowCount() != this.items.size())) {
                this.horizontalScroller.smoothScrollTo(0,0);
                this.verticalScroller.smoothScrollTo(0,0);
              }

        this.items = paramTable.getRows();
        // A table without a row vector still leaves an empty vector here, so later size() calls
        // keep working.
        if (this.items == null) {
          this.items = new Vector();
        }

        // The rest of the refresh runs on the UI thread through the activity's runOnUiThread.
        DynamicActivity.instance.runOnUiThread(new ScrollRestoreRunnable(this));
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Places a page over the cell for a row index. Vertical layout is row-major (column = index %
   * columns, row = index / columns), and horizontal is column-major (column = index / rows, row =
   * index % rows). Example: columns 3, cell 100x50, spacing 10 each way, padding 5: index 7 is
   * column 1, row 2, so left = 5 + 110 = 115 and top = 2 * 60 + 5 = 125.
   */
  private void layoutPage(PageView page, int index)
  {
    TreeView.class.getName();
    String str = "index = " + index;
    FlexLog.release();
    int index1 = index % this.columns;
    int width = index1 * (this.cellWidth + this.cellSpacingX);
    int left = this.paddingLeft + width;
    int index2 = index / this.columns;
    int top = index2 * (this.cellHeight + this.cellSpacingY) + this.paddingTop;
    if (this.layoutSettings.getSettings().orientation == Orientation.HORIZONTAL)  {
      index1 = index / this.rows;
      width = index1 * (this.cellWidth + this.cellSpacingX);
      left = this.paddingLeft + width;
      index2 = index % this.rows;
      top = index2 * (this.cellHeight + this.cellSpacingY) + this.paddingTop;
    }
    if (page != null) {
      page.measure(this.cellWidth, this.cellHeight);
      page.layout(left, top, left + this.cellWidth, top + this.cellHeight);
    }
  }

  /**
   * Counts the whole cells, with spacing between them, that fit in the height, never less than
   * one. Example: height 190, cell 60, spacing 10: 190 / 60 gives 3, and 3 * 60 + 2 * 10 = 200 is
   * too tall, so 2 is returned (130 fits). A zero cell height throws ArithmeticException.
   */
  private int computeVisibleRows() {
    int i = this.height;
    int j = i / this.cellHeight;
    while ((j > 0) && (j * this.cellHeight + (j - 1) * this.cellSpacingY > i)) {
      j--;
    }
    if (j <= 0) {
      j = 1;
    }
    return j;
  }

  /**
   * Same calculation as computeVisibleRows across the width: the count of whole cells plus
   * spacings that fit, at least one.
   */
  private int computeVisibleColumns() {
    int i = this.width;
    int j = i / this.cellWidth;
    while ((j > 0) && (j * this.cellWidth + (j - 1) * this.cellSpacingX > i)) {
      j--;
    }
    if (j <= 0) {
      j = 1;
    }
    return j;
  }

  /**
   * Left offset that aligns narrower content inside the view: half the spare width for "Center",
   * all of it for "Right", and 0 for any other value or when the content is not narrower. Example:
   * width 400, content 300 gives 50 centred and 100 right.
   */
  private int computeHorizontalOffset() {
    int i = 0;
    if (this.width > this.contentWidth) {
      if (this.layoutSettings.getSettings().horizontalPosition.equals("Center"))
        i += (this.width - this.contentWidth) / 2;
      else if (this.layoutSettings.getSettings().horizontalPosition.equals("Right")) {
        i += this.width - this.contentWidth;
      }
    }
    return i;
  }

  /**
   * Top offset for content shorter than the view: half the spare height for "Center", all of it
   * for "Bottom", and 0 otherwise.
   */
  private int computeVerticalOffset() {
    int i = 0;
    if (this.height > this.contentHeight) {
      if (this.layoutSettings.getSettings().verticalPosition.equals("Center"))
        i += (this.height - this.contentHeight) / 2;
      else if (this.layoutSettings.getSettings().verticalPosition.equals("Bottom")) {
        i += this.height - this.contentHeight;
      }
    }
    return i;
  }

  // Frees the pages whose cells lie outside the visible area.
  private boolean recycleOffscreenPages(int paramInt1, int paramInt2)   {

    TreeView.class.getName();
    String str = "scrollX = " + paramInt1 + ", scrollY = " + paramInt2;
    FlexLog.release();

    int i = 0;
    while (i < this.pages.size())  {
      PageView localPageView = (PageView)this.pages.elementAt(i);

      // Only bound pages are tested, since free ones have no cell.
      if ((localPageView != null) && (localPageView.id >= 0)) {
        boolean z;

        int n = localPageView.id;

        // Top of the page's row in the vertical layout. Only the scroll axis is checked, so in
        // vertical mode a page is freed only when its row leaves the window scrollY to scrollY +
        // height.
        int m = n / this.columns * (this.cellHeight + this.cellSpacingY) + this.paddingTop;
        if (this.layoutSettings.getSettings().orientation == Orientation.HORIZONTAL)  {

          int i13 = n / this.rows * (this.cellWidth + this.cellSpacingX) + this.paddingLeft;

          // Horizontal mode tests the page's column against scrollX to scrollX + width. Example:
          // cell width 100, spacing 10, padding 0, rows 2: id 5 is column 2 at left 220. With
          // scrollX 320, 320 >= 100 + 220, so the page is freed.
          if ((paramInt1 >= this.cellWidth + i13) || (this.width + paramInt1 <= i13)) {
            z = false;
          }
          else
            z = true;
        }
        else if ((paramInt2 >= this.cellHeight + m) || (this.height + paramInt2 <= m)) {
          z = false;
        }
        else
          z = true;

        if (!z) {
          // Freed pages keep their old row until findFreePage hands them out and they are rebound.
          // The method always returns false.
          localPageView.id = -100;
        }
      }
      i++;
    }

    return false;
  }

  /**
   * Returns the pooled page bound to the given row index, or null. updateVisiblePages uses it so
   * that a row is not bound to a second page.
   */
  private PageView findPageAt(int index)   {
    PageView localPageView = null;
    int i = 0;
    PageView pageView;
    while (i < this.pages.size()) {
      pageView = (PageView)this.pages.elementAt(i);
      if ((pageView != null) && (pageView.id == index)) {
        localPageView = pageView;
        return localPageView;
      }
      i++;
    }

    return localPageView;
  }

  /**
   * Changes the selection and moves the template pair onto it without scrolling or firing events.
   * It needs contentLayout to exist.
   */
  private void selectIndex(int paramInt) {
    TreeView.class.getName();
    String str = "id = " + paramInt;
    FlexLog.release();

    this.selectedIndex = paramInt;
    bindSelectedPage();
    this.contentLayout.invalidate();
  }

  /**
   * Recomputes all grid geometry from the margins, settings, template page size and row count.
   * Padding and spacing are read first because fixed-column cell sizes subtract them. Example:
   * width 400, padding 10 + 10, columnCount 3, spacing 5: cell width = (400 - 20 - 2 * 5) / 3 =
   * 123.
   */
  public final void updateLayoutMetrics()  {
    this.paddingLeft = DynamicActivity.instance.parseDimension(this.marginLeft);
    this.paddingRight = DynamicActivity.instance.parseDimension(this.marginRight);
    this.paddingTop = DynamicActivity.instance.parseDimension(this.marginTop);
    this.paddingBottom = DynamicActivity.instance.parseDimension(this.marginBottom);

    this.cellSpacingX = DynamicActivity.instance.parseDimension(this.layoutSettings.getSettings().horizontalSpacing);
    this.cellSpacingY = DynamicActivity.instance.parseDimension(this.layoutSettings.getSettings().verticalSpacing);

    if (this.columnCount == 0)   {
      this.cellWidth = this.pagePair.primaryPage.width;
      this.cellHeight = this.pagePair.primaryPage.height;
    }
    else   {
      if (this.layoutSettings.getSettings().orientation == Orientation.VERTICAL)   {
        this.cellWidth = ((this.width - (this.paddingLeft + this.paddingRight) - (this.columnCount - 1) * this.cellSpacingX) / this.columnCount);

        this.cellHeight = this.pagePair.primaryPage.height;
      }
      else
      {
        this.cellWidth = this.pagePair.primaryPage.width;

        this.cellHeight = ((this.height - (this.paddingTop + this.paddingBottom) - (this.columnCount - 1) * this.cellSpacingY) / this.columnCount);

        // The selected-look page is given the same computed cell size as the cells.
        this.pagePair.secondaryPage.parent.setHeightConstraint(ItemBase.CUSTOM, this.cellHeight + "", "");
      }

      this.pagePair.secondaryPage.parent.setWidthConstraint(ItemBase.CUSTOM, this.cellWidth + "", "");
    }
    this.columns = 1;
    this.rows = 1;

    // Vertical mode fixes columns to what fits and uses enough rows for every item. Example: 10
    // items and 3 columns give rows = 3 plus 1 for the remainder, so 4.
    int rowCount = this.items != null ? this.items.size() : 0;

    if (this.layoutSettings.getSettings().orientation == Orientation.VERTICAL) {
      try {
        this.columns = computeVisibleColumns();
        this.visibleColumns = this.columns;
        this.rows = (rowCount / this.columns);
        if (rowCount % this.columns > 0) {
          this.rows += 1;
        }

        // The two extra rows only raise the pool size that rebuildPages computes. A zero cell size
        // throws here, and the catch leaves the earlier values in place.
        this.visibleRows = (computeVisibleRows() + 2);
      } catch (Exception localException2) {
        localException2.printStackTrace();
      }
    }
    else {
      try {
        this.rows = computeVisibleRows();
        this.visibleRows = this.rows;
        this.columns = (rowCount / this.rows);
        if (rowCount % this.rows > 0) {
          this.columns += 1;
        }

        this.visibleColumns = (computeVisibleColumns() + 2);
      } catch (Exception localException1) {
        localException1.printStackTrace();
      }
    }
    // Example: columns 3, cell width 123, padding 10 + 10, spacing 5: contentWidth = 10 + 369 + 10
    // + 2 * 5 = 399.
    this.contentWidth = (this.paddingLeft + this.columns * this.cellWidth + this.paddingRight + (this.columns - 1) * this.cellSpacingX);

    this.contentHeight = (this.paddingTop + this.rows * this.cellHeight + this.paddingBottom + (this.rows - 1) * this.cellSpacingY);

    // The flag stops a nested call from laying out the page again while one is in progress. It is
    // cleared on both the success and the failure path.
    if (((getHeightConstraint().isEmpty) || (getWidthConstraint().isEmpty)) && (!this.refreshing)) {
      try   {
        this.refreshing = true;
        // When either size constraint is empty, the whole current page is reloaded so that it lays
        // out again with the content size just computed.
        PageManager.instance.getCurrentPage().reloadChildren();
        this.refreshing = false;
      }
      catch (Exception localException3)
      {
        this.refreshing = false;
      }
    }
    TreeView.class.getName();
    String str = "totalWidth = " + this.contentWidth + ", totalHeight = " + this.contentHeight;
    FlexLog.release();
  }

  /**
   * Builds or clears the content container and puts it in the scroller for the current
   * orientation. The alignment offsets become the container's left and top margins.
   */
  public final void layoutContent() {
    int i = computeHorizontalOffset();
    int j = computeVerticalOffset();

    if (this.contentLayout == null)
      this.contentLayout = new PageContainer(this.appContext, this);
    else {
      this.contentLayout.removeAllViews();
    }
    this.contentLayout.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);

    if (this.layoutSettings.getSettings().orientation == Orientation.VERTICAL)  {
      this.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.width, -2));
      this.verticalScroller.removeAllViews();
      this.verticalScroller.addView(this.contentLayout);
      this.horizontalScroller.setVisibility(View.GONE);
      this.verticalScroller.setVisibility(View.VISIBLE);
    }
    else {
      this.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(-2, this.height));
      this.horizontalScroller.removeView(this.contentLayout);
      this.horizontalScroller.addView(this.contentLayout);
      this.horizontalScroller.setVisibility(View.VISIBLE);
      this.verticalScroller.setVisibility(View.GONE);
    }

    // These content-sized frame parameters replace the relative ones set just above, so the
    // container ends up exactly contentWidth x contentHeight.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(this.contentWidth, this.contentHeight);
    localLayoutParams.setMargins(i, j, 0, 0);
    this.contentLayout.setLayoutParams(localLayoutParams);

    // The loading bar, one cell in size, is placed just below the content, and only when the
    // dataset reports it is loaded.
    if (canLoadMore()) {
      RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(this.cellWidth, this.cellHeight);
      localLayoutParams2.setMargins(0, this.contentHeight, 0, 0);
      this.contentLayout.addView(this.loadingBar, localLayoutParams2);
    }
  }

  /**
   * True only when the dataset reports isLoaded. Any exception, a missing dataset included, gives
   * false.
   */
  public final boolean canLoadMore() {
    boolean flag = false;
    try {
      flag = loadDataset().isLoaded();
    }
    catch (Exception localException) {
    }
    return flag;
  }

  /**
   * Answers property reads. The base class goes first, after it is given the current selection
   * through setSeekIndex. Only a null answer falls through to this item's own names, and any name
   * it does not know goes to the layout settings.
   */
  @Override
  public final String resolveProperty(String paramString) {
    Log.i("Tree", "Requested propery:" + paramString);
    this.setSeekIndex(this.selectedIndex);
    String str = super.resolveProperty(paramString);
    if (str == null)
      if (paramString.compareTo(SELECTED_INDEX) == 0) {
        return this.selectedIndex + "";
      }
      else if (paramString.startsWith(SELECTED_TABLE_ROW)) {
        Row localRow = null;
        if ((this.items != null) && (this.selectedIndex >= 0) && (this.selectedIndex < this.items.size()))
          localRow = (Row)this.items.elementAt(this.selectedIndex);
        if (localRow == null) {
          if ((this.items != null) && (this.items.size() > 0)) {
            localRow = (Row)this.items.elementAt(0);
          }
        }
        if (localRow != null) {
          String arrayOfString[] = AppUtils.splitOnChar(paramString, '|');
          if (arrayOfString.length == 2) {
            return localRow.getValueByName(arrayOfString[1]);
          }
        }
      }
      else if (paramString.startsWith(PROPERTY_PAGE_COUNT)) {
        str = "0";
        try {
          Table localTable = loadDataset().buildResult();
          int i = localTable.getRowCount();
          if (i % this.layoutSettings.getOffsetX() == 0)
            return i / this.layoutSettings.getOffsetX() + "";
          return (i / this.layoutSettings.getOffsetX() + 1) + "";
        }
        catch (Exception localException1) {
          return str;
        }
      } else {
        str = this.layoutSettings.getValue(paramString);
      }
    TreeView.class.getSimpleName();
    String str2 = "value = " + str;
    FlexLog.release();
    return str;
  }

  @Override
  public final void initialize() {
    refreshRow();
    refreshBackground();
    fireEvent(EventBinding.onLoad);

    notifyDataChanged();
  }

  @Override
  public final void setPosition(int paramInt) {
    if (this.enabled)  {
      TreeView.class.getName();
      String str = "id = " + paramInt;
      FlexLog.release();

      selectIndex(paramInt);
      updateCurrentPage();
      fireEvent(EventBinding.onItemSelected);
      this.contentLayout.requestLayout();
    }
  }

  @Override
  public final void readXml(Node paramNode) {
    this.layoutSettings.readSettings(paramNode);
  }

  /**
   * Row index under the latest touch, or -1 when no pooled page was hit.
   */
  int touchedIndex = -1;
  /**
   * Row index under the finger at ACTION_DOWN. onClick acts only when the release lands on the
   * same index.
   */
  private int pressedIndex = -1;

  /**
   * Hit-tests a touch against the pooled pages and forwards it to the page that was hit. The event
   * is shifted by the scrollers' getScrollX/getScrollY, and each page's left/top is reduced by the
   * scrollers' scrollX/scrollY fields before the exclusive bounds test against one cell.
   */
  public final boolean onTouch(MotionEvent paramMotionEvent) {
    boolean flag = false;
    float startX = paramMotionEvent.getX();
    float startY = paramMotionEvent.getY();

    paramMotionEvent.setLocation(paramMotionEvent.getX() - this.horizontalScroller.getScrollX(),
            paramMotionEvent.getY() - this.verticalScroller.getScrollY());

    TreeView.class.getName();
    FlexLog.release();
    int i1 = -1;

    PageView localPageView = null;

    for(int i=0; i < pages.size();i++){
      localPageView = (PageView)pages.elementAt(i);
      if(localPageView != null){
        TreeView.class.getName();
        FlexLog.release();

        int l = localPageView.getTop() - this.verticalScroller.scrollY;
        int k = localPageView.getLeft() - this.horizontalScroller.scrollX;
        float n = paramMotionEvent.getX();
        float m = paramMotionEvent.getY();
        boolean inside = (m > l) && (m < l + this.cellHeight);
        if (inside) {
          inside = (n > k) && (n < k + this.cellWidth);
        }
        if (inside)
        {
          i1 = localPageView.id;
          break;
        }
      }
    }
    // Moving onto a different cell than the one pressed changes selectedIndex through canSelect,
    // without rebinding the template pair.
    this.touchedIndex = i1;
    switch(paramMotionEvent.getAction()){
      case MotionEvent.ACTION_DOWN:

        this.pressedIndex = this.touchedIndex;
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.touchedIndex != this.pressedIndex)
          canSelect(this.touchedIndex);
        break;
    }

    if ((this.pages != null) && (this.touchedIndex != -1))
    {
      localPageView = null;

      for (int j = 0; j < this.pages.size(); j++)  {
        localPageView = (PageView)this.pages.get(j);
        if (localPageView.id == this.touchedIndex) {
          break;
        }
      }

      if (localPageView != null) {
        Log.e("dispatchTouchEvent", "dispatchTouchEvent : "+this.touchedIndex);
        flag = localPageView.dispatchTouchEvent(paramMotionEvent);
        // The original coordinates are put back on both return paths, so the caller sees the event
        // unchanged.
        paramMotionEvent.setLocation(startX, startY);
        return flag;
      }
    }

    paramMotionEvent.setLocation(startX, startY);
    return flag;
  }

  @Override
  public final boolean setProperty(String paramString1, String paramString2) {
    boolean flag = false;

    TreeView.class.getName();
    String str = "propertyName = " + paramString1 + ", value = " + paramString2;
    FlexLog.release();
    int i = this.rowId;
    boolean s = super.setProperty(paramString1, paramString2);
    if ((paramString1.compareTo(DATASOURCE_ID) == 0) && (i != this.rowId)) {
      this.selectedIndex = this.seekIndex;
      scrollToSelected();
    }
    if (!s)   {
      if (paramString1.compareTo(SELECTED_INDEX) == 0)  {
        // The value is parsed as a double, so "3.0" selects index 3. Unless lockScroll or
        // pagingScroll is set, it also scrolls directly, besides what setCurrentIndex does.
        setCurrentIndex(Double.valueOf(Double.parseDouble(paramString2)).intValue());
        if ((!this.layoutSettings.getSettings().lockScroll) && (!this.layoutSettings.getSettings().pagingScroll))
          scrollToSelected();
        flag = true;
      }
      else if (paramString1.startsWith(SELECTED_TABLE_ROW))   {
        // "SELECTED_TABLE_ROW|column" = value selects the first row whose column equals the value,
        // and returns true at once. With no match, the result depends only on the base class.
        String arrayOfString[] = AppUtils.splitOnChar(paramString1, '|');
        if (arrayOfString.length == 2) {
          for (int j = 0; j < this.items.size(); j++) {
            Row localRow = (Row)this.items.elementAt(j);
            if (localRow != null) {
              String str1 = localRow.getValueByName(arrayOfString[1]);
              if ((str1 != null) && (str1.compareTo(paramString2) == 0)) {
                setCurrentIndex(j);
                if ((!this.layoutSettings.getSettings().lockScroll) && (!this.layoutSettings.getSettings().pagingScroll))
                  scrollToSelected();
                return true;
              }
            }
          }
        }
      }
      else {
        // Stored in the layout settings, yet the result is still false unless the base class
        // handled the name.
        this.layoutSettings.setValue(paramString1, paramString2);
      }
    }
    return flag || s;
  }

  @Override
  public final Element writeXml(Document paramDocument, Element paramElement) {
    Element localElement1 = super.writeXml(paramDocument, paramElement);
    Element localElement2 = paramDocument.createElement("SUBOBJECTS");
    PageView localPageView = this.pagePair;

    PageView.writeNamedPage(paramDocument, localElement2, "Normal", localPageView.primaryPage);
    PageView.writeNamedPage(paramDocument, localElement2, "Selected", localPageView.secondaryPage);

    localElement1.appendChild(localElement2);
    return localElement1;
  }

  // Binds free pages to the rows that become visible at the given scroll position.
  public final void updateVisiblePages(int scrollX, int scrollY) {
    TreeView.class.getName();
    String str = "scrollX = " + scrollX + ", scrollY = " + scrollY;
    FlexLog.release();

    // Freeing first makes the pages of cells that scrolled away available to findFreePage in the
    // loop below.
    recycleOffscreenPages(scrollX, scrollY);

    // Every cell of the grid is visited, so the work grows with the total row count, not just the
    // visible rows.
    for (int j = 0; j < this.rows; j++)
    {
      for (int k = 0; k < this.columns; k++) {
        try {
          int i1 = k * (this.cellWidth + this.cellSpacingX) + this.paddingLeft;
          int i2 = j * (this.cellHeight + this.cellSpacingY);
          int i3 = i2 + this.paddingTop;

          // Same index mapping as layoutPage: row-major when vertical, column-major when
          // horizontal.
          int n = j * this.columns + k;
          boolean flag = true;

          if (this.layoutSettings.getSettings().orientation == Orientation.HORIZONTAL)  {
            n = k * this.rows + j;
            // Visibility is tested only along the scroll axis. Example: vertical, cell 60, spacing
            // 10, padding 0, height 300, scrollY 200: row 4 at top 280 is visible (200 < 340 and
            // 500 > 280), and row 7 at top 490 is not.
            flag = (scrollX < this.cellWidth + i1) && (this.width + scrollX > i1);
          }
          else {
            flag = (scrollY < this.cellHeight + i3) && (this.height + scrollY > i3);
          }

          if (flag)
          {
            if (findPageAt(n) == null)
            {
              TreeView.class.getName();
              String str1 = "index = " + n;
              FlexLog.release();
              try
              {
                PageView localPageView = findFreePage();
                // Cells past the last row, such as cells 10 and 11 of a 4x3 grid holding 10 rows,
                // throw here before the id is set. The free page stays free, and the catch drops
                // the error.
                Row localRow = (Row)this.items.elementAt(n);
                localPageView.currentRow = localRow;
                localPageView.id = n;

                PageView.applySettingsToChildren(localPageView.primaryPage, localPageView.currentRow);
                layoutPage(localPageView, n);
              }
              catch (Exception localException2) {
              }
            }
          }
        }
        catch (Exception localException1) {
          TreeView.class.getName();
          StackTraces.stackTraceToString(localException1);
          FlexLog.release();
        }
      }
    }

    // The container is redrawn once all cells have been bound.
    this.contentLayout.invalidate();
  }

  @Override
  public final boolean canMoveTo(int i) {
    if ((this.enabled) && (!this.layoutSettings.getSettings().readOnly)) {
      selectIndex(i);
    }
    return true;
  }

  @Override
  public final boolean setActive(boolean paramBoolean) {
    TreeView.class.getName();
    new StringBuilder(" visibility = ").append(paramBoolean ? "true" : "false").toString();
    FlexLog.release();

    boolean s = super.setActive(paramBoolean);
    if (loadDataset() != null) {
      loadItems(loadDataset().buildResult());
    }
    return s;
  }

  @Override
  public final boolean canSelect(int i) {
    if (!this.layoutSettings.getSettings().readOnly)
      updateSelectedPage(i);
    return true;
  }

  @Override
  public final void readSubObjects(Node node) {
    NodeList localNodeList1 = node.getChildNodes();

    for (int i = 0; i < localNodeList1.getLength(); i++) {
      Node localNode2 = localNodeList1.item(i);
      if (localNode2.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      NamedNodeMap localNamedNodeMap1 = localNode2.getAttributes();
      Node localNode3 = localNamedNodeMap1.getNamedItem("Id");
      String str1 = localNode3.getNodeValue();
      int k = Integer.parseInt(str1);

      ItemBase localItemBase1 = this.pagePair.primaryPage.findChildById(k);

      int m = CounterStore.getInstance().lookup(CounterStore.KIND_2, k);

      if (localItemBase1 == null) {
        localItemBase1 = this.pagePair.secondaryPage.findChildById(m);
      }

      if (localItemBase1 == null) {
        if (this.pagePair.primaryPage.getId() == m)
          localItemBase1 = this.pagePair.primaryPage;
        else if (this.pagePair.secondaryPage.getId() == m) {
          localItemBase1 = this.pagePair.secondaryPage;
        }
      }

      if (localItemBase1 != null) {
        localItemBase1.readObjectNodes(localNode2);
        try   {
          // Each matched item is tied to the dataset's source id. If that fails, for example
          // because there is no dataset, the error is ignored.
          localItemBase1.setRowId(loadDataset().sourceId);
        } catch (Exception localException) {
        }
      }
    }
    // Both template pages reload after all items are updated, so the new settings take effect
    // together.
    this.pagePair.primaryPage.reloadChildren();
    this.pagePair.secondaryPage.reloadChildren();
  }

  @Override
  public final void readSubObjectsAlt(Node paramNode) {
    NodeList localNodeList = paramNode.getChildNodes();

    for (int i = 0; i < localNodeList.getLength(); i++) {
      ItemBase localItemBase = null;

      Node localNode2 = localNodeList.item(i);
      if (localNode2.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      NamedNodeMap localNamedNodeMap1 = localNode2.getAttributes();

      NamedNodeMap localNamedNodeMap2 = localNode2.getAttributes();
      NamedNodeMap localNamedNodeMap3 = localNode2.getAttributes();

      NamedNodeMap localNamedNodeMap4 = localNode2.getAttributes();

      NamedNodeMap localNamedNodeMap5 = localNode2.getAttributes();

      Node localNode3 = localNamedNodeMap1.getNamedItem("Id");

      String str1 = localNode3.getNodeValue();
      int k = Integer.parseInt(str1);

      int m = CounterStore.getInstance().lookup(CounterStore.KIND_2, k);

      localNode3 = localNamedNodeMap2.getNamedItem("Name");

      String str2 = localNode3.getNodeValue();

      localNode3 = localNamedNodeMap3.getNamedItem("RelativeLayoutId");

      str1 = localNode3.getNodeValue();
      int i1 = Integer.parseInt(str1);

      int i2 = CounterStore.getInstance().lookup(CounterStore.KIND_2, i1);

      localNode3 = localNamedNodeMap4.getNamedItem("Type");

      String str3 = localNode3.getNodeValue();

      localNode3 = localNamedNodeMap5.getNamedItem("SubObjectMode");

      String str4 = localNode3.getNodeValue();

      if (str4.compareTo("Normal") == 0)  {
        localItemBase = this.pagePair.primaryPage.createItem(m, str3, localNode2);
      }
      else if (str4.compareTo("Selected") == 0)  {
        localItemBase = this.pagePair.secondaryPage.createItem(m, str3, localNode2);
      }
      else if (str4.compareTo("NormalPage") == 0)  {
        this.pagePair.primaryPage.id = m;
        this.pagePair.primaryPage.readLayoutNodes(localNode2);
        PageView.initPage(this.pagePair.primaryPage);
      }
      else if (str4.compareTo("SelectedPage") == 0)  {
        this.pagePair.secondaryPage.id = m;
        this.pagePair.secondaryPage.readLayoutNodes(localNode2);
        PageView.initPage(this.pagePair.secondaryPage);
      }
      // Created items are attached to their mapped parent before their layout is read.
      if (localItemBase != null) {
        localItemBase.setParentId(i2);

        localItemBase.readLayoutNodes(localNode2);
      }
    }
  }

  @Override
  public final int getWidth2() {
    return this.parentItem.getWidth() - this.positionX;
  }

  public final void loadBaseSettings(Node paramNode) {
    // Reads the base item's XML, which the readXml override here does not do.
    super.readXml(paramNode);
  }

  @Override
  public final boolean updateRowId(int dataSourceId) {
    boolean flag = super.updateRowId(dataSourceId);
    if (flag) {
      this.seekIndex = 0;
      this.selectedIndex = this.seekIndex;
    }
    TreeView.class.getName();
    String str = "newDataSourceId = " + dataSourceId;
    FlexLog.release();
    return flag;
  }

  /**
   * Top-left of a row's cell in content coordinates, using the same mapping as layoutPage.
   * Example: horizontal, rows 2, cell 100x50, spacing 10, padding 0: index 5 gives x = 2 * 110 =
   * 220 and y = 1 * 60 = 60.
   */
  public final Point getPagePosition(int i) {
    TreeView.class.getName();
    String str = "index = " + i;
    FlexLog.release();
    int j = i % this.columns;
    int k = j * (this.cellWidth + this.cellSpacingX);
    int l = this.paddingLeft + k;
    int i1 = i / this.columns * (this.cellHeight + this.cellSpacingY) + this.paddingTop;
    if (this.layoutSettings.getSettings().orientation == Orientation.HORIZONTAL)
    {
      k = i / this.rows * (this.cellWidth + this.cellSpacingX);
      l = this.paddingLeft + k;
      i1 = i % this.rows * (this.cellHeight + this.cellSpacingY) + this.paddingTop;
    }

    Point localPoint = new Point();
    localPoint.x = l;
    localPoint.y = i1;
    return localPoint;
  }

  @Override
  public final void onPress() {
    if (this.pages != null)   {
      int i = 0;
      while (i < this.pages.size()) {
        PageView localPageView = (PageView)this.pages.elementAt(i);
        localPageView.onPress();
        i++;
      }
    }
    super.onPress();
  }

  /**
   * Starts fetching more rows only when the dataset is loaded, getOffsetY exceeds the rows already
   * held, and the loading bar is hidden. Showing the bar therefore also blocks repeat fetches. The
   * fetch reports back through loadListener.
   */
  public final void loadMore() {
    if ((canLoadMore()) && (this.layoutSettings.getOffsetY() > this.items.size())) {
      if ((this.loadingBar != null) && (this.loadingBar.getVisibility() == View.GONE))  {
        this.loadingBar.setVisibility(View.VISIBLE);
        LoadDataAction loadDataAction = new LoadDataAction(this.appContext, 1);
        loadDataAction.setListener(this.loadListener);
        loadDataAction.addProperty(new PropertyBinding(this.parentItem, this, ""));
        loadDataAction.fetch(true);
      }
    }
  }

  /**
   * Out-of-range indexes, and a null row list, are ignored. A valid index rebinds the template
   * pair, scrolls, fires onChange and redraws the content.
   */
  public final void setCurrentIndex(int paramInt) {
    TreeView.class.getName();
    String str = "index = " + paramInt;
    FlexLog.release();

    if ((this.items != null) && (paramInt >= 0) && (paramInt < this.items.size())) {
      this.selectedIndex = paramInt;
      if ((this.items != null) && (this.items.size() > 0)) {
        bindSelectedPage();
        updateCurrentPage();
        fireEvent(EventBinding.onChange);
      }
      this.contentLayout.invalidate();
    }
  }

  ProgressBar loadingBar;

  @Override
  public final void refreshRow() {
    if (loadDataset() != null) {
      loadItems(loadDataset().buildResult());
    }
  }

  /**
   * Records the selection and blurs the template pair without rebinding or redrawing. A failure in
   * onBlur is printed and ignored.
   */
  public final void updateSelectedPage(int index)   {
    TreeView.class.getName();
    String str = "id = " + index;
    FlexLog.release();

    this.selectedIndex = index;
    try {
      this.pagePair.onBlur();
    } catch (Exception localException) {
        localException.printStackTrace();
    }
  }

  @Override
  public final Row getCurrentRow() {
    Row localRow = null;
    try {
      localRow = (Row)this.items.elementAt(this.selectedIndex);

    }
    catch (Exception localException) {
    }

    return localRow;
  }

  @Override
  public final void updateLayout() {
    // The width is taken before the base layout update, and rows reload only when the width
    // changed, since cell sizes and the grid depend on it.
    int i = getWidth();
    super.updateLayout();
    if ((i != this.width) && (loadDataset() != null)) {
      loadItems(loadDataset().buildResult());
    }
  }

        /**
         * Defers its work to a runnable on the UI thread.
         */
        public final void notifyDataChanged()
        {
            DynamicActivity.instance.runOnUiThread(new HideDetailRunnable(this));
        }

  @Override
  public void onClick(View paramView)   {
    if (this.touchedIndex != -1) {
      if (this.touchedIndex == this.pressedIndex)  {
        canMoveTo(this.touchedIndex);
        new Handler().postDelayed(new IndexRunnable(this), 100L);
      }
    }
  }

  @Override
  protected void onConfigurationChanged(final Configuration newConfig) {
    // Every pooled page is pressed and the pool is emptied but left non-null, so the next
    // rebuildPages grows it again from zero before the rows reload.
    if (this.pages != null) {
      for (int i = 0; i < this.pages.size(); i++) {
        final PageView localPageView = (PageView)this.pages.elementAt(i);
        localPageView.onPress();
      }
      this.pages.clear();
    }
    refreshRow();
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public boolean onLongClick(View arg0) {
    if (this.touchedIndex != -1) {
      canMoveTo(this.touchedIndex);
    }
    return false;
  }

  /**
   * Makes the pool as large as the smaller of the row count and visibleColumns * visibleRows.
   * Example: 3 x 6 = 18 cells and 10 rows give 10 pages. An existing pool is never shrunk; all its
   * pages are freed and new ones are added up to the size.
   */
  public final void rebuildPages()  {
    int i = this.items != null ? this.items.size() : 0;
    if (this.visibleColumns * this.visibleRows < i) {
      i = this.visibleColumns * this.visibleRows;
    }

    int j;
    if (this.pages == null)  {
      this.pages = new Vector();
      j = 0;
      while (j < i) {
        createPage();
        j++;
      }
    }
    else {
      resetPages();
      if (i > this.pages.size())  {
        j = this.pages.size();
        while (j < i)  {
          createPage();
          j++;
        }
      }
    }

    TreeView.class.getName();
    String str = "size = " + i;
    FlexLog.release();
    attachPageListeners();
  }

  /**
   * First row index of the grid line at the anchor point of the viewport. Example: vertical, Top
   * anchor, scrollY 200, padding 0, cell 60, spacing 10, columns 3: (200 + 30) / 70 = 3, times 3
   * gives 9. An anchor value it does not know returns -1.
   */
  public final int getScrollIndex()  {
    int i = this.verticalScroller.scrollY;
    int j = this.horizontalScroller.scrollX;
    if (this.layoutSettings.getSettings().orientation == Orientation.VERTICAL)  {
      if (this.layoutSettings.getSettings().verticalAnchor.equals("Top"))
        return (i - this.paddingTop + this.cellHeight / 2) / (this.cellHeight + this.cellSpacingY) * this.columns;
      if (this.layoutSettings.getSettings().verticalAnchor.equals("Bottom"))
        return (i - this.paddingTop + this.height - this.cellHeight / 2) / (this.cellHeight + this.cellSpacingY) * this.columns;
      if (this.layoutSettings.getSettings().verticalAnchor.equals("Center")) {
        return (i - this.paddingTop + this.height / 2) / (this.cellHeight + this.cellSpacingY) * this.columns;
      }
    }
    else {
      if (this.layoutSettings.getSettings().horizontalAnchor.equals("Left"))
        return (j - this.paddingLeft + this.cellWidth / 2) / (this.cellWidth + this.cellSpacingX) * this.rows;
      if (this.layoutSettings.getSettings().horizontalAnchor.equals("Right"))
        return (j - this.paddingLeft + this.width - this.cellWidth / 2) / (this.cellWidth + this.cellSpacingX) * this.rows;
      if (this.layoutSettings.getSettings().horizontalAnchor.equals("Center")) {
        return (j - this.paddingLeft + this.width / 2) / (this.cellWidth + this.cellSpacingX) * this.rows;
      }
    }return -1;
  }

  /**
   * With lockScroll or pagingScroll, it scrolls to the selection right away. Otherwise a runnable
   * is posted to the UI thread.
   */
  public final void updateCurrentPage()  {
    if ((this.layoutSettings.getSettings().lockScroll) || (this.layoutSettings.getSettings().pagingScroll))
      scrollToSelected();
    else
      DynamicActivity.instance.runOnUiThread(new ScrollPositionRunnable(this));
  }

  /**
   * Scrolls so the selected cell sits at the anchor: its row top at the viewport top, its row
   * bottom (with spacing) at the viewport bottom, or centred. The alignment offset is subtracted
   * and the target clamped to 0..content - view. Example: Top, index 7, columns 3, cell 60,
   * spacing 10, padding 5: 2 * 70 + 5 = 145. With content 400 and view 300 the maximum is 100, so
   * the scroll goes to 99.
   */
  public final void scrollToSelected() {
    try {
      int j = 0;
      int i;
      if (this.layoutSettings.getSettings().orientation == Orientation.VERTICAL) {
        if (this.layoutSettings.getSettings().verticalAnchor.equals("Top"))
          i = this.selectedIndex / this.columns * (this.cellHeight + this.cellSpacingY) + this.paddingTop;
        else if (this.layoutSettings.getSettings().verticalAnchor.equals("Bottom")) {
          i = (this.selectedIndex / this.columns + 1) * (this.cellHeight + this.cellSpacingY) - this.height + this.paddingTop;
        }
        else if (this.layoutSettings.getSettings().verticalAnchor.equals("Center")) {
          i = this.selectedIndex / this.columns * (this.cellHeight + this.cellSpacingY) - (this.height - this.cellHeight) / 2 + this.paddingTop;
        }
        else {
          i = 0;
        }

        // Negative targets and content smaller than the view both leave j at 0, so the scroll goes
        // to -1.
        i -= computeVerticalOffset();
        if (i >= 0)
        {
          if (i > this.contentHeight - this.height) {
            i = this.contentHeight - this.height;
            if (i >= 0) {
              j = i;
            }
          }
          else {
            j = i;
          }
        }
        this.verticalScroller.smoothScrollTo(0, j - 1);
      }
      else
      {
        if (this.layoutSettings.getSettings().horizontalAnchor.equals("Left"))
          i = this.selectedIndex / this.rows * (this.cellWidth + this.cellSpacingX) + this.paddingLeft;
        else if (this.layoutSettings.getSettings().horizontalAnchor.equals("Right")) {
          i = (this.selectedIndex / this.rows + 1) * (this.cellWidth + this.cellSpacingX) - this.width + this.paddingLeft;
        }
        else if (this.layoutSettings.getSettings().horizontalAnchor.equals("Center")) {
          i = this.selectedIndex / this.rows * (this.cellWidth + this.cellSpacingX) - (this.width - this.cellWidth) / 2 + this.paddingLeft;
        }
        else {
          i = 0;
        }

        i -= computeHorizontalOffset();
        if (i >= 0)  {
          if (i > this.contentWidth - this.width) {
            i = this.contentWidth - this.width;
            if (i >= 0) {
              j = i;
            }
          }
          else {
            j = i;
          }
        }
        // Any exception in the calculation or the scroll is silently dropped.
        this.horizontalScroller.smoothScrollTo(j - 1, 0);
      }
    }
    catch (Exception localException)
    {
    }
  }
}
