/*
 * Base Android view for every item of a page that is built from XML, with the shared string keys
 * for item types, layout relations and property names. Each item keeps four ConstraintBinding
 * objects, for x, y, width and height. updateLayout runs computePositionX, computePositionY,
 * computeWidth and computeHeight in that order against the owning PageLayout and sibling items
 * looked up by id, and caches the results in public fields. XML reading goes through
 * readObjectNodes and readLayoutNodes, with property work handed to a PropertyXmlHandler delegate.
 * Data binding picks a DataSource by rowId and a row by seekIndex; that row feeds resolveTemplate,
 * getColor and refreshBackground. initialize fires onLoadBegin, loads the row and the background,
 * then fires onLoad.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.serial.xml.IPropertyHandler;
import com.serial.xml.PositionSerializable;
import com.serial.xml.XmlSerializable;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.BitmapCache;
import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.config.ElementStore;
import com.quaberix.flexcoder2.config.PropertyStore;
import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.data.SettingsStore;
import com.quaberix.flexcoder2.util.AppUtils;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The base class of all UI items such as labels, edit boxes, buttons, images,
 * and more.
 */
public abstract class ItemBase extends RelativeLayout implements XmlSerializable, PositionSerializable, IPropertyHandler {
    /**
     * Static and shared by all items: every constructor overwrites it with its own context, and
     * getEventHandler hands it to each new EventBinding.
     */
    public static Context appContext;

    /**
     * Item type names, matched against typeName; refreshBackground compares with
     * TYPE_PAGE_CONTAINER ignoring case. Like every key below they are public static and not
     * final, so any code can reassign them.
     */
    public static String TYPE_RELATIVE_LAYOUT = "RELATIVELAYOUT";
    public static String TYPE_LABEL = "LABEL";
    public static String TYPE_EDIT_BOX = "EDITBOX";
    public static String TYPE_BUTTON = "BUTTON";
    public static String TYPE_COMBO_BOX = "COMBOBOX";
    public static String TYPE_PICTURE = "PICTURE";
    public static String TYPE_TREE = "TREE";
    public static String TYPE_DATE_TIME = "DATETIME";
    public static String TYPE_SNAPSHOT = "SNAPSHOT";
    public static String TYPE_LABEL_BUTTON = "LABEL BUTTON";
    public static String TYPE_ACTION = "ACTION";
    public static String TYPE_EVENT = "EVENT";
    public static String TYPE_PAGE = "PAGE";
    public static String TYPE_TIMER = "TIMER";
    public static String TYPE_MAP = "MAP";
    public static String TYPE_SYSTEM_GPS = "SYSTEM GPS";
    public static String TYPE_SYSTEM_PHONE = "SYSTEM PHONE";
    public static String TYPE_SYSTEM_NETWORK = "SYSTEM NETWORK";
    public static String TYPE_SYSTEM_PUSH_NOTIFICATION = "SYSTEM PUSH NOTIFICATION";
    public static String TYPE_SYSTEM_TIME = "SYSTEM TIME";
    public static String TYPE_CHECKBOX = "CHECKBOX";
    public static String TYPE_AUDIO = "AUDIO";
    public static String TYPE_VIDEO = "VIDEO";
    public static String TYPE_WEBVIEW = "WEBVIEW";
    public static String TYPE_PAGE_CONTAINER = "PAGE CONTAINER";
    public static String TYPE_FRAME_LAYOUT = "FRAME LAYOUT";
    public static String TYPE_BARCODE = "BARCODE";
    public static String TYPE_VIDEO_RECORD = "VIDEO RECORD";
    public static String TYPE_ADMOB = "ADMOB";
    public static String TYPE_BLACKBOARD = "BLACKBOARD";
    public static String TYPE_FRAME_ANIMATION = "FRAME_ANIMATION";
    public static String TYPE_TREE_GROUP = "TREEGROUP";
    public static String TYPE_TREE_ITEM = "TREEITEM";
    public static String TYPE_SWITCH = "SWITCH";
    public static String TYPE_POPUP = "POPUP";
    public static String TYPE_SCROLL_VIEW = "SCROLL VIEW";
    // The chart type names are this build's own: no file of the first commit gives them.
    public static String TYPE_LINE_CHART = "LINE CHART";
    public static String TYPE_BAR_CHART = "BAR CHART";
    public static String TYPE_PIE_CHART = "PIE CHART";

    /**
     * Keywords for layout relations and sizing modes, kept as plain strings like the type names.
     */
    public static String TO_RIGHT_OF = "toRightOf";
    public static String TO_LEFT_OF = "toLeftOf";
    public static String BELOW = "below";
    public static String ABOVE = "above";
    public static String ALIGN_TOP = "alignTop";
    public static String ALIGN_BOTTOM = "alignBottom";
    public static String ALIGN_LEFT = "alignLeft";
    public static String ALIGN_RIGHT = "alignRight";
    public static String ALIGN_VERTICAL_CENTER = "alignVerticalCenter";
    public static String ALIGN_HORIZONTAL_CENTER = "alignHorizontalCenter";
    public static String ALIGN_PARENT_LEFT = "alignParentLeft";
    public static String ALIGN_PARENT_RIGHT = "alignParentRight";
    public static String ALIGN_PARENT_TOP = "alignParentTop";
    public static String ALIGN_PARENT_BOTTOM = "alignParentBottom";
    public static String CENTER_HORIZONTAL = "centerHorizontal";
    public static String CENTER_VERTICAL = "centerVertical";
    public static String CUSTOM = "custom";
    public static String WRAP_CONTENT = "wrapContent";
    public static String PERCENT = "percent";

    /**
     * Property names as they appear in item XML and in getProperty/setProperty calls.
     */
    public static String ID = "Id";
    public static String VALUE = "Value";
    public static String FOCUS = "Focus";
    public static String ENABLE = "Enable";
    public static String VISIBLE = "Visible";
    public static String ACTIVE = "Active";
    public static String POSITION_X = "Position X";
    public static String POSITION_Y = "Position Y";

    public static String TEXT = "Text";
    public static String PARAM = "Param";
    public static String HEADER = "Header";
    public static String DATASOURCE = "Datasource";
    public static String TABLE_ROW = "TableRow";

    public static String RESOURCE = "Resource";
    public static String RESOURCE_ID = "ResourceId";
    /**
     * BG_RESOURCE is the one name getProperty answers itself, from the background image source,
     * instead of asking the delegate.
     */
    public static String BG_RESOURCE = "Bg Resource";
    public static String NORMAL_RESOURCE = "Normal Resource";
    public static String SELECTED_RESOURCE = "Selected Resource";
    public static String NORMAL_RESOURCE_ID = "NormalResourceId";
    public static String SELECTED_RESOURCE_ID = "SelectedResourceId";

    public static String DATE = "Date";
    public static String DELAY = "Delay";
    public static String PERIOD = "Period";
    public static String SELECTED_TEXT = "Selected Text";
    public static String SELECTED_DESCRIPTION = "Selected Description";
    public static String SELECTED_VALUE = "Selected Value";
    public static String SELECTED_INDEX = "Selected Index";
    public static String SELECTED_TABLE_ROW = "Selected TableRow";
    public static String SELECTED_ID = "Selected Id";
    public static String SELECTED_DATE = "Selected Date";
    public static String SELECTED_DAY = "Selected Day";
    public static String SELECTED_MONTH = "Selected Month";
    public static String SELECTED_YEAR = "Selected Year";
    public static String SELECTED_COORDINATE = "Selected Coordinate";

    public static String MAP_TYPE = "Map Type";

    public static String IS_CHECK = "Is Check";
    public static String URL = "Url";
    public static String CURRENT_URL = "CurrentUrl";
    public static String DATA = "Data";
    public static String BG_COLOR = "Bg Color";
    public static String HORIZONTAL_ALIGNMENT = "Horizontal alignment";
    public static String VERTICAL_ALIGNMENT = "Vertical alignment";
    public static String TEXT_HORIZONTAL_ALIGNMENT = "TextHorizontalAlignment";
    public static String TEXT_VERTICAL_ALIGNMENT = "TextVerticalAlignment";
    public static String CONTENT_HORIZONTAL_ALIGNMENT = "Content Horizontal alignment";
    public static String CONTENT_VERTICAL_ALIGNMENT = "Content Vertical alignment";
    public static String CSS = "CSS";
    public static String HOLDER_CSS_ID = "Holder Css Id";
    public static String HOLDER_TEXT = "Holder Text";
    public static String MASK_ENABLE = "Mask Enable";
    public static String THUMB_DIRECTION = "Thumb direction";
    public static String ITEM_WIDTH = "Item Width";
    public static String ITEM_HEIGHT = "Item Height";
    public static String ITEM_TEXT = "Item Text";
    public static String ITEM_VALUE = "Item Value";
    public static String ITEM_BG_RESOURCE = "Item Bg Resource";
    public static String MAX_WIDTH = "Max Width";
    public static String MAX_HEIGHT = "Max Height";

    public static String USE_CAMERA = "Use Camera";
    public static String USE_GALLERY = "Use Gallery";
    public static String CAMERA_STRING = "Camera String";
    public static String GALLERY_STRING = "Gallery String";
    public static String DURATION_LIMIT = "Duration Limit";
    public static String AD_ANDROID = "Ad Android";
    public static String PEN_SIZE = "PenSize";
    public static String PEN_TEXT_COLOR = "Pen Text Color";
    public static String BACKGROUND_COLOR = "Background Color";
    public static String SCALE_TO_FIT = "ScaleToFit";
    public static String INDICATOR_ENABLE = "Indicator Enable";
    public static String SCROLL_BAR_VISIBLE = "ScrollBar Visible";

    public static String MARGIN_TOP = "Margin Top";
    public static String MARGIN_BOTTOM = "Margin Bottom";
    public static String MARGIN_LEFT = "Margin Left";
    public static String MARGIN_RIGHT = "Margin Right";
    public static String CELL_SPACE_WIDTH = "Cell Space Width";
    public static String CELL_SPACE_HEIGHT = "Cell Space Height";
    public static String RELATIVE_LAYOUT_ID = "RelativeLayout Id";
    public static String AUTO_FIT = "AutoFit";
    public static String FONT_SIZE = "FontSize";
    public static String DATASOURCE_ID = "Datasource Id";
    public static String DATASOURCE_SEEK = "Datasource Seek";

    public static String PAGING = "Paging";
    public static String KEEP_SELECTION = "KeepSelection";
    public static String ACTIVE_PAGE_ID = "ActivePageId";
    public static String STACK_SIZE = "Stack Size";
    public static String CELL_COUNT = "Cell Count";
    public static String PAGING_SIZE = "Paging Size";
    public static String PAGING_INDEX = "Paging Index";
    public static String MAX_ITEM_SIZE = "Max Item Size";
    public static String ZOOMING_ENABLE = "Zooming Enable";
    public static String ORIENTATION_TYPE = "OrientationType";
    public static String NAME = "Name";
    public static String OWNER_FRAME = "OwnerFrame";
    public static String IS_SELECTED = "IsSelected";
    public static String GROUP_NAME = "GroupName";

    public static String CENTER_COORDINATE = "Center Coordinate";
    public static String CENTER_LATITUDE = "Center Latitude";
    public static String CENTER_LONGITUDE = "Center Longitude";
    public static String COORDINATE = "Coordinate";
    public static String LATITUDE = "Latitude";
    public static String LONGITUDE = "Longitude";

    public static String SCREEN_WIDTH = "Screen Width";
    public static String SCREEN_HEIGHT = "Screen Height";
    public static String COLOR_DEPTH = "Color Depth";
    public static String LANGUAGE = "Language";
    public static String OS_VERSION = "Os Version";
    public static String CONTENT_VERSION = "Content Version";
    public static String DEVICE_MODEL = "Device Model";
    public static String DEVICE_ID = "Device Id";
    public static String FLEXCODER_VERSION = "Flexcoder Version";
    public static String DEVICE_TOKEN = "Device Token";
    public static String PROJECT_ID = "Project Id";
    public static String COMPANY_ID = "Company Id";
    public static String OS_TYPE = "Os Type";

    public static String MODE = "Mode";

    public static String SECOND = "Second";
    public static String MINUTE = "Minute";
    public static String HOUR = "Hour";
    public static String DAY = "Day";
    public static String WEEK = "Week";
    public static String MONTH = "Month";
    public static String YEAR = "Year";
    public static String DAY_OF_WEEK = "Day Of Week";

    public static String NETWORK_TYPE = "NetworkType";
    public static String NETWORK_IS_CONNECTED = "NetworkIsConnected";
    public static String NETWORK_STATUS = "NetworkStatus";
    public static String NETWORK_EXTRA_INFO = "NetworkExtraInfo";
    public static String CURRENT_POSITION = "Current Position";
    public static String DURATION = "Duration";

    /**
     * Row that templates are resolved against; setCurrentRow replaces it and ignores null, so a
     * missing row keeps the previous one.
     */
    public Row currentRow;
    /**
     * Item-level background source; refreshBackground prefers it over the style's image when its
     * sourceId is positive or it is a resource type, and getBackgroundState reports its sourceId.
     */
    public ImageSource background;
    /**
     * Style record filled by loadStyle, first by style id and then by typeName; it supplies the
     * text font, text colour and background image.
     */
    public SettingsStore style;
    /**
     * Copies of the computed position, refreshed by updateLayout and setSize; per getOffsetX they
     * are combined with the parent offset when the item is placed in its page.
     */
    public int previousX;
    public int previousY;
    public int previousWidth;
    public int previousHeight;
    /**
     * Cached data source; loadDataset fetches it again from ElementStore by rowId on every seek
     * call and may leave it null.
     */
    public DataSource dataset;
    /**
     * Handles readXml, resolveProperty, setProperty and toXml. As a field initializer it is built
     * with this before any constructor body runs, so it sees an item whose id and bindings are not
     * set yet.
     */
    IPropertyHandler delegate = new PropertyXmlHandler(this);

    /**
     * The four bindings exist only after the three-argument constructor; the one-argument
     * constructor leaves them null, and the compute, readPosition and writeXml methods use them
     * without checking.
     */
    private ConstraintBinding positionXConstraint;
    private ConstraintBinding positionYConstraint;
    private ConstraintBinding widthConstraint;
    private ConstraintBinding heightConstraint;

    /**
     * -1 means no dataset is selected; updateRowId compares against this to detect a change.
     */
    public int rowId = -1;
    /**
     * Index of the dataset row refreshRow shows when value holds no column=value selector; the
     * seek methods keep it within the row range.
     */
    public int seekIndex = 0;
    public Drawable backgroundDrawable;
    public String marginTop = "0";
    public String marginBottom = "0";
    public String marginLeft = "0";
    public String marginRight = "0";
    /**
     * Outputs of the compute methods, which write them as a side effect; the fallback branches of
     * those methods return these stored values unchanged.
     */
    public int positionX;
    public int positionY;
    public int height;
    public int width;
    /**
     * Backs the overridden getId and setId, so View's own id accessors read and write this field.
     */
    public int id;
    public boolean focused;
    public boolean enabled = true;
    public boolean active = true;
    /**
     * parent is the containing ParentItem that findParent resolves from parentId; parentItem is
     * the page whose findChildById serves every id lookup.
     */
    public ParentItem parent;
    public int parentId = -1;
    public PageLayout parentItem;
    public String extraText = "";
    public String subObjectMode = "";
    /**
     * Matched against the TYPE_ keys and used by loadStyle as the fallback style key.
     */
    public String typeName = "";

    /**
     * Stays -1 until loadStyle records the requested id, even when that id finds no style.
     */
    private int styleId = -1;
    /**
     * Raw Vector of EventBinding, created lazily by getEventHandler with at most one entry per
     * event name.
     */
    public Vector eventHandlers;
    public String styleClass;
    /**
     * Hex text colour; loadStyle sets it from the style, and getColor clears and rebuilds it on
     * every call.
     */
    public String colorHex = "#ffffff";
    /**
     * Colour template with [column] references, resolved against currentRow by getColor.
     */
    public String colorTemplate;
    /**
     * Item value; setValue never stores null, and refreshRow treats a value containing '=' as a
     * column=value row selector.
     */
    public String value = "";
    /**
     * The Value property exactly as read from XML.
     */
    public String rawValue = "";
    /**
     * Right and bottom margins of the item's layout params in its page's content layout.
     */
    public int rightMargin = 0;
    public int bottomMargin = 0;

    /**
     * Lighter constructor: no id is assigned, no parent page is stored and no constraint bindings
     * are created.
     */
    public ItemBase(Context context) {
        super(context);
        appContext = context;
        String className = ItemBase.class.getName();
        FlexLog.release();
    }

    public ItemBase(Context context, PageLayout parent, int id) {
        super(context);
        appContext = context;
        // The page is stored first because the bindings below and all later id lookups go through
        // it.
        parentItem = parent;
        // -1 asks the counter store for a fresh id. An explicit id is instead reported to it under
        // the same kind through record.
        if (id == -1) {
            this.id = CounterStore.getInstance().nextId(CounterStore.KIND_2);
        } else {
            this.id = id;
            CounterStore.getInstance().record(CounterStore.KIND_2, id);
        }

        // The flag is true for the vertical pair (y and height) and false for the horizontal pair
        // (x and width).
        positionXConstraint = new ConstraintBinding(this, false);
        positionYConstraint = new ConstraintBinding(this, true);
        widthConstraint = new ConstraintBinding(this, false);
        heightConstraint = new ConstraintBinding(this, true);

        // Starts with the page's own parent; findParent later replaces it once parentId names a
        // ParentItem.
        if (parent != null) {
            this.parent = parent.parent;
        }
        String className = ItemBase.class.getName();
        String message = "id = " + id;
        FlexLog.release();
    }

    /**
     * Resolves a text template and returns the resulting text.
     * <p>
     * A text template containing field references in the form of [column name]
     * will be resolved by replacing them with actual values.
     */
    public static String resolveTemplate(Row tableRow, String template) {
        // Scans for each [name], looks it up with getValueByName and replaces every copy of
        // "[name]" with the cell. Unknown names are deleted, except when the text starts with
        // "http", where they are kept. For example, "Hi [Name]!" with Name=Ann: '[' is at 3, so
        // startIndex 4 and stopIndex 8; the result is "Hi Ann!" and startIndex moves to 7; the
        // next search finds no '[' and the loop ends. A '[' with no later ']' gives stopIndex -1,
        // and substring then throws.
        String result = "";

        if (template == null) {
            result = "";
        } else {
            // startIndex always points one past the last '['; each pass steps back one so the
            // search restarts at or before the spot the replacement shifted into.
            int startIndex = 1;
            int stopIndex = 0;
            if (tableRow != null) {
                result = template;
                while (startIndex > 0) {
                    startIndex--;
                    startIndex = result.indexOf("[", startIndex);
                    startIndex++;

                    if (startIndex > 0) {
                        stopIndex = result.indexOf("]", startIndex);
                        String columnName = result.substring(startIndex, stopIndex);

                        String cellValue = tableRow.getValueByName(columnName);
                        if (cellValue != null) {
                            if (stopIndex == result.length()) { // special case
                                return cellValue;
                            }
                            result = result.replace("[" + columnName + "]", cellValue);
                            startIndex += cellValue.length();
                        } else {
                            // unresolved references inside urls are kept
                            if (result.startsWith("http")) {
                                // Skips past the kept reference so the next search finds the
                                // following '[' instead of this one again.
                                startIndex++;
                                continue;
                            }
                            // The deleted reference shortens the string, so startIndex already
                            // sits where the following text now begins.
                            result = result.replace("[" + columnName + "]", "");
                        }
                    }
                }

                String className = ItemBase.class.getName();
                String message = "startIndex = " + startIndex + ", stopIndex = " + stopIndex + "\n"
                        + "tableRow = " + tableRow.toString();
                FlexLog.release();
            } else {
                // without a row only plain strings and urls survive
                if (template.indexOf("[") == -1 || template.startsWith("http")) {
                    result = template;
                } else {
                    result = "";
                }
            }
        }
        return result;
    }

    /**
     * Reads a three-part ';'-separated value and parses its third part, for example "a;b;16" gives
     * 16; any other number of parts, or null, gives 12. A non-numeric third part throws
     * NumberFormatException.
     */
    public static int parseFontSize(String value) {
        int result = 12;
        if (value != null) {
            String[] arr = value.split(";");
            if (arr.length == 3) {
                String fontSize = arr[2];
                result = Integer.parseInt(fontSize);
            }
        }
        return result;
    }

    /**
     * Resolves the parent and runs its full updateLayout before reading its height, so every call
     * recomputes the parent's constraints. An item without a parent gets 0.
     */
    public int getParentHeight() {
        int result = 0;

        parent = findParent();
        if (parent != null) {
            parent.updateLayout();
            String className = ItemBase.class.getName();
            String message = "" + parent.height;
            FlexLog.release();
            result = parent.height;
        }
        return result;
    }

    /**
     * Looks up the dataset by rowId on every call; the seek methods call buildResult on the result
     * directly, so they need rowId to name a stored dataset.
     */
    public final DataSource loadDataset() {
        dataset = ElementStore.getInstance().findById(rowId);
        return dataset;
    }

    /**
     * Same as getParentHeight but for width: the parent's layout is recomputed, and 0 is returned
     * without a parent.
     */
    public final int getParentWidth() {
        int result = 0;

        parent = findParent();
        if (parent != null) {
            parent.updateLayout();
            String className = ItemBase.class.getName();
            String message = "" + parent.width;
            FlexLog.release();
            result = parent.width;
        }
        return result;
    }

    /**
     * Sums, up the parent chain, each parent's computed x minus its page's x, stopping at an item
     * with no parent or one whose parent is itself. Example: a parent at x=50 on a page at x=10
     * that has no parent of its own gives 40. Every parent on the way needs a non-null parentItem.
     */
    public final int getAbsoluteX() {
        int result = 0;

        parent = findParent();
        if (parent != null && parent != this) {
            String className = ItemBase.class.getName();
            String message = "positionX = "
                    + (parent.computePositionX() - parent.parentItem.positionX + parent.getAbsoluteX());
            FlexLog.release();

            result = parent.computePositionX() - parent.parentItem.positionX + parent.getAbsoluteX();
        }
        return result;
    }

    public final int getAbsoluteY() {
        int result = 0;

        parent = findParent();
        if (parent != null && parent != this) {
            String className = ItemBase.class.getName();
            String message = "positionY = "
                    + (parent.computePositionY() - parent.parentItem.positionY + parent.getAbsoluteY());
            FlexLog.release();
            result = parent.computePositionY() - parent.parentItem.positionY + parent.getAbsoluteY();
        }
        return result;
    }

    /**
     * Tests the binding's flags and reference ids in fixed order and the first match wins.
     * Page-relative cases add the page's x to the offset, while sibling cases start from the
     * sibling's computed x, which already includes it. Example: page x 0, parent width 320, own
     * width 100 and offset 10 give 210 when end-aligned and (320-100)/2+10 = 120 when centred. The
     * sibling references must not form a cycle, or the recursion never ends.
     */
    public final int computePositionX() {
        int result = 0;
        ConstraintBinding binding = positionXConstraint;
        int offset = binding.getOffsetSize();
        int ownerPositionX = (binding.owner.parentItem != null) ? binding.owner.parentItem.positionX : 0;

        if (binding.isAuto) {
            result = ownerPositionX + offset;
        } else if (binding.isStart) {
            result = ownerPositionX + offset;
        } else if (binding.isEnd) {
            result = ownerPositionX + binding.owner.getParentWidth() - binding.owner.computeWidth() - offset;
        } else if (binding.isCenter) {
            result = ownerPositionX + (binding.owner.getParentWidth() - binding.owner.computeWidth()) / 2 + offset;
        } else if (binding.heightRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.heightRef);
            if (item != null) {
                result = item.computePositionX() + item.computeWidth() - binding.owner.computeWidth()
                        - offset;
            } else {
                result = binding.owner.positionX;
            }
        } else if (binding.widthRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.widthRef);
            if (item != null) {
                result = item.computePositionX() + offset;
            } else {
                result = binding.owner.positionX;
            }
        } else if (binding.sizeRef != -1) // center
        {
            ItemBase item = binding.owner.parentItem.findChildById(binding.sizeRef);
            if (item != null) {
                result = item.computePositionX() + (item.computeWidth() - binding.owner.computeWidth()) / 2
                        - offset;
            } else {
                result = binding.owner.positionX;
            }
        } else if (binding.leftRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.leftRef);
            if (item != null) {
                int previousX = item.computePositionX();
                int previousWidth = item.computeWidth();
                result = item.computePositionX() + item.computeWidth() + offset;
            } else {
                result = binding.owner.positionX;
            }
        } else if (binding.rightRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.rightRef);
            if (item != null) {
                result = item.computePositionX() - binding.owner.computeWidth() - offset;
            } else {
                result = binding.owner.positionX;
            }
        } else if (binding.pageRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.pageRef);
            if (item != null) {
                if (binding.objectProperty.compareTo("Width") == 0) {
                    result = item.computeWidth() * binding.percentValue / 100;
                } else if (binding.objectProperty.compareTo("Height") == 0) {
                    result = item.computeHeight() * binding.percentValue / 100;
                } else {
                    result = binding.owner.positionX;
                }
            } else {
                result = binding.owner.positionX;
            }
        } else {
            result = binding.owner.positionX;
        }
        positionX = result;
        return result;
    }

    /**
     * Vertical counterpart of computePositionX, with the same first-match order; the offset comes
     * from getMarginSize. isPrevRef bottom-aligns in the parent and isSelfRef centres, for example
     * page y 0, parent height 480, own height 80 and offset 0 give 200.
     */
    public final int computePositionY() {
        int result = 0;

        ConstraintBinding binding = positionYConstraint;
        int offset = binding.getMarginSize();
        int ownerPositionY = (binding.owner.parentItem != null) ? binding.owner.parentItem.positionY : 0;

        if (binding.isAuto) {
            result = ownerPositionY + offset;
        } else if (binding.isParentRef) {
            result = ownerPositionY + offset;
        } else if (binding.isPrevRef) {
            result = ownerPositionY + binding.owner.getParentHeight() - binding.owner.computeHeight() - offset;
        } else if (binding.isSelfRef) {
            binding.owner.getParentHeight();
            binding.owner.computeHeight();
            result = ownerPositionY + (binding.owner.getParentHeight() - binding.owner.computeHeight()) / 2
                    + offset;
        } else if (binding.bottomRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.bottomRef);
            if (item != null) {
                result = item.computePositionY() + item.computeHeight() - binding.owner.computeHeight()
                        - offset;
            } else {
                result = binding.owner.positionY;
            }
        } else if (binding.topRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.topRef);
            if (item != null) {
                result = item.computePositionY() - offset;
            } else {
                result = binding.owner.positionY;
            }
        } else if (binding.baseRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.baseRef);
            if (item != null) {
                result = item.computePositionY() + (item.computeHeight() - binding.owner.computeHeight()) / 2
                        - offset;
            } else {
                result = binding.owner.positionY;
            }
        } else if (binding.marginRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.marginRef);
            if (item != null) {
                result = item.computePositionY() + item.computeHeight() + offset;
            } else {
                result = binding.owner.positionY;
            }
        } else if (binding.anchorRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.anchorRef);
            if (item != null) {
                result = item.computePositionY() - binding.owner.computeHeight() - offset;
            } else {
                result = binding.owner.positionY;
            }
        } else if (binding.pageRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.pageRef);
            if (item != null) {
                if (binding.objectProperty.compareTo("Width") == 0) {
                    result = item.computeWidth() * binding.percentValue / 100;
                } else if (binding.objectProperty.compareTo("Height") == 0) {
                    result = item.computeHeight() * binding.percentValue / 100;
                } else {
                    result = binding.owner.positionY;
                }
            } else {
                result = binding.owner.positionY;
            }
        } else {
            result = binding.owner.positionY;
        }
        positionY = result;
        return result;
    }

    /**
     * Each branch computes the right-edge x coordinate rather than a width, and the final step
     * subtracts this item's positionX. x must therefore be computed first, which updateLayout
     * does. Example: page x 0, parent width 320, offset 10 and positionX 210 give an edge of 310
     * and a width of 100 when end-aligned. The isEmpty case gives an edge of
     * getWidth2()+positionX, so the stored width is kept.
     */
    public final int computeWidth() {
        int resultWidth = -1;
        ConstraintBinding binding = widthConstraint;
        int offset = binding.getOffsetSize();
        int ownerPositionX = (binding.owner.parentItem != null) ? binding.owner.parentItem.positionX : 0;
        if (binding.isAuto) {
            resultWidth = ownerPositionX + offset + binding.owner.positionX;
        } else if (binding.isEmpty) {
            resultWidth = binding.owner.getWidth2() + binding.owner.positionX;
        } else if (binding.isStart) {
            resultWidth = ownerPositionX + offset + binding.owner.positionX;
        } else if (binding.isEnd) {
            resultWidth = ownerPositionX + binding.owner.getParentWidth() - offset;
        } else if (binding.isCenter) {
            resultWidth = ownerPositionX + offset + binding.owner.getParentWidth() / 2;
        } else if (binding.heightRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.heightRef);
            if (item != null) {
                resultWidth = item.computePositionX() + item.computeWidth() - offset;
            } else {
                resultWidth = -1;
            }
        } else if (binding.widthRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.widthRef);
            if (item != null) {
                resultWidth = item.computePositionX() + offset;
            } else {
                resultWidth = -1;
            }
        } else if (binding.sizeRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.sizeRef);
            if (item != null) {
                resultWidth = item.computePositionX() + item.computeWidth() / 2 - offset;
            } else {
                resultWidth = -1;
            }
        } else if (binding.leftRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.leftRef);
            if (item != null) {
                resultWidth = item.computePositionX() + item.computeWidth() + offset;
            } else {
                resultWidth = -1;
            }
        } else if (binding.rightRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.rightRef);
            if (item != null) {
                resultWidth = item.computePositionX() - offset;
            } else {
                resultWidth = -1;
            }
        } else if (binding.pageRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.pageRef);
            if (item != null) {
                if (binding.objectProperty.compareTo("Width") == 0) {
                    resultWidth = item.computeWidth() * binding.percentValue / 100 + binding.owner.positionX
                            - offset;
                } else if (binding.objectProperty.compareTo("Height") == 0) {
                    resultWidth = item.computeHeight() * binding.percentValue / 100 + binding.owner.positionX
                            - offset;
                } else {
                    resultWidth = -1;
                }
            } else {
                resultWidth = -1;
            }
        } else {
            resultWidth = -1;
        }

        // -1 marks "no result" and keeps the stored width, so an edge that happens to be exactly
        // -1 is treated the same way.
        width = (resultWidth != -1) ? resultWidth - binding.owner.positionX : binding.owner.width;

        return width;
    }

    /**
     * Height counterpart of computeWidth: branches yield the bottom-edge y and the stored
     * positionY is subtracted. Example: a sibling at y 40 with height 30, offset 8 and positionY
     * 20 give an edge of 78 and a height of 58.
     */
    public final int computeHeight() {
        int resultHeight = -1;

        ConstraintBinding binding = heightConstraint;
        int offset = binding.getMarginSize();
        int ownerPositionY = (binding.owner.parentItem != null) ? binding.owner.parentItem.positionY : 0;

        if (binding.isAuto) {
            resultHeight = ownerPositionY + offset + binding.owner.positionY;
        } else if (binding.isEmpty) {
            resultHeight = binding.owner.getHeight2() + binding.owner.positionY;
        } else if (binding.isParentRef) {
            resultHeight = ownerPositionY + offset + binding.owner.positionY;
        } else if (binding.isPrevRef) {
            resultHeight = ownerPositionY + binding.owner.getParentHeight() - offset;
        } else if (binding.isSelfRef) {
            resultHeight = ownerPositionY + offset + binding.owner.getParentHeight() / 2;
        } else if (binding.bottomRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.bottomRef);
            if (item != null) {
                resultHeight = item.computePositionY() + item.computeHeight() - offset;
            } else {
                resultHeight = -1;
            }
        } else if (binding.topRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.topRef);
            if (item != null) {
                resultHeight = item.computePositionY() - offset;
            } else {
                resultHeight = -1;
            }
        } else if (binding.baseRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.baseRef);
            if (item != null) {
                resultHeight = item.computePositionY() + item.computeHeight() / 2 - offset;
            } else {
                resultHeight = -1;
            }
        } else if (binding.marginRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.marginRef);
            if (item != null) {
                resultHeight = item.computePositionY() + item.computeHeight() + offset;
            } else {
                resultHeight = -1;
            }
        } else if (binding.anchorRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.anchorRef);
            if (item != null) {
                resultHeight = item.computePositionY() - offset;
            } else {
                resultHeight = -1;
            }
        } else if (binding.pageRef != -1) {
            ItemBase item = binding.owner.parentItem.findChildById(binding.pageRef);
            if (item != null) {
                if (binding.objectProperty.compareTo("Width") == 0) {
                    resultHeight = item.computeWidth() * binding.percentValue / 100 + binding.owner.positionY
                            - offset;
                } else if (binding.objectProperty.compareTo("Height") == 0) {
                    resultHeight = item.computeHeight() * binding.percentValue / 100 + binding.owner.positionY
                            - offset;
                } else {
                    resultHeight = -1;
                }
            } else {
                resultHeight = -1;
            }
        } else {
            resultHeight = -1;
        }
        // As in computeWidth, -1 keeps the stored height.
        height = (resultHeight != -1) ? resultHeight - binding.owner.positionY : binding.owner.height;
        return height;
    }

    @Override
    public void readXml(Node root) {
        delegate.readXml(root);
    }

    /**
     * Asks each binding to remap the object ids it references; the null checks let items from the
     * one-argument constructor pass through.
     */
    public void resetConstraints() {
        if (positionXConstraint != null) {
            positionXConstraint.remapObjectIds();
        }
        if (positionYConstraint != null) {
            positionYConstraint.remapObjectIds();
        }
        if (widthConstraint != null) {
            widthConstraint.remapObjectIds();
        }
        if (heightConstraint != null) {
            heightConstraint.remapObjectIds();
        }
    }

    /**
     * Finds parentId in the page and casts the result to ParentItem. A null page, a failed cast or
     * any other exception is swallowed. The field is returned in all cases, so a failed or empty
     * lookup yields whatever parent was set before, possibly the one copied in the constructor.
     */
    public final ParentItem findParent() {
        ParentItem result = null;
        try {
            ParentItem temp = (ParentItem) parentItem.findChildById(parentId);
            if (temp != null) {
                result = temp;
                parent = result;
            }
        } catch (Exception e) {
        }
        return parent;
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * @return true if the item and all its parents are active
     */
    public final boolean isChainActive() {
        // Recurses up the parent chain. An item with no parent counts as active when its own flag
        // is set.
        return active && (parent == null || parent.isChainActive());
    }

    /**
     * Indicates whether the item is enabled.
     * 
     * @return true if the item is enabled.
     */
    public final boolean isItemEnabled() {
        return enabled;
    }

    /**
     * Moves one row forward and caps at the row count itself, not count-1, so with 5 rows the
     * index goes 4, 5, 5.
     */
    public final void nextSeek() {
        seekIndex++;
        int seekEnd = loadDataset().buildResult().getRowCount();
        if (seekIndex >= seekEnd) {
            seekIndex = seekEnd;
        }

        String className = ItemBase.class.getName();
        String message = "seek = " + seekIndex;
        FlexLog.release();
    }

    /**
     * Moves one row back with a floor of 0; the dataset is not consulted.
     */
    public final void previousSeek() {
        seekIndex--;

        if (seekIndex < 0) {
            seekIndex = 0;
        }
        String className = ItemBase.class.getName();
        String message = "seek = " + seekIndex;
        FlexLog.release();
    }

    public final void resetSeek() {
        seekIndex = 0;
        String className = ItemBase.class.getName();
        String message = "seek = " + seekIndex;
        FlexLog.release();
    }

    /**
     * Puts the index on the last row, so 5 rows give 4; an empty dataset gives -1, which the lower
     * bound raises to 0.
     */
    public final void seekToEnd() {
        int seekEnd = loadDataset().buildResult().getRowCount();
        seekIndex = seekEnd - 1;

        if (seekIndex >= seekEnd) {
            seekIndex = seekEnd - 1;
        } else if (seekIndex < 0) {
            seekIndex = 0;
        }
        String className = ItemBase.class.getName();
        String message = "seek = " + seekIndex;
        FlexLog.release();
    }

    /**
     * Never returns null; a null value reads as "".
     */
    public final String getValue() {
        String result = "";

        if (value != null) {
            result = value;
        }
        return result;
    }

    @Override
    public String resolveProperty(String name) {
        return delegate.resolveProperty(name);
    }

    @Override
    public Element toXml(Document xml, Element root) {
        return delegate.toXml(xml, root);
    }

    /**
     * The order matters: onLoadBegin handlers run before the row and background are loaded, and
     * onLoad handlers run after. Each fireEvent registers an empty binding when none exists.
     */
    public void initialize() {
        // initialize event bindings
        String className = ItemBase.class.getName();
        FlexLog.release();

        fireEvent(EventBinding.onLoadBegin);

        className = ItemBase.class.getName();
        FlexLog.release();
        // refresh content
        refreshRow();

        // load resources
        refreshBackground();

        // run event bindings
        fireEvent(EventBinding.onLoad);

        className = ItemBase.class.getName();
        FlexLog.release();
    }

    /**
     * Sets the size of the item.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;

        positionY = positionX = 0;
        previousX = positionX;
        previousY = positionY;

        if (parentItem != null) {
            positionX += parentItem.positionX;
            positionY += parentItem.positionY;
        }

        String className = ItemBase.class.getName();
        FlexLog.release();

        className = ItemBase.class.getName();
        String message = "x = 0, y = 0, W = " + width + ", H = " + height;
        FlexLog.release();
    }

    /**
     * Null rows are ignored and the previous row is kept; a new row refreshes the background at
     * once.
     */
    public void setCurrentRow(Row aRow) {
        if (aRow != null) {
            this.currentRow = aRow;
            refreshBackground();
            String className = ItemBase.class.getName();
            String message = "tableRow = " + aRow.toString();
            FlexLog.release();
        }
    }

    /**
     * The vertical and height bindings are set through setRelative, while the horizontal and width
     * bindings use setAbsolute.
     */
    public final void setVerticalConstraint(String aType, String value, String objectProperty) {
        positionYConstraint.setRelative(aType, value, objectProperty);

        String className = ItemBase.class.getName();
        String message = "type = " + aType + ", marginVertical" + value + ", percent = 0, objectProperty";
        FlexLog.release();
    }

    @Override
    public boolean setProperty(String name, String value) {
        return delegate.setProperty(name, value);
    }

    /**
     * Looks the style up by id, then by typeName. The text colour is parsed as base-16 and
     * reformatted to six lower-case digits, for example "FF00" becomes "#00ff00"; an unparsable
     * code is ignored and colorHex is kept. The background refreshes only when the style names a
     * background resource.
     */
    public void loadStyle(int styleId) {
        this.styleId = styleId;

        style = PropertyStore.getInstance().findById(styleId);
        if (style == null) {
            style = PropertyStore.getInstance().findByOwnerType(typeName);
        }

        if (style != null) {
            String attr = style.getValue(PropertyStore.textFontKey);
            if (attr != null) {
                try {
                    styleClass = attr;
                } catch (Exception e) {
                }
            }

            String colorCode = style.getValue(PropertyStore.textColorKey);
            if (colorCode != null) {
                try {
                    colorHex = String.format("#%06x", Integer.valueOf(colorCode, 16));
                } catch (Exception e) {
                }
            }

            if (style.getValue(PropertyStore.bgResourceKey) != null) {
                refreshBackground();
            }
        }
        String className = ItemBase.class.getName();
        String message = "id = " + styleId;
        FlexLog.release();
    }

    @Override
    public Element writeXml(Document xml, Element root) {
        // write item attributes

        Element meElement = xml.createElement("OBJ");
        meElement.setAttribute("Id", "" + getId());
        meElement.setAttribute("Name", "" + toString());
        meElement.setAttribute("SubObjectMode", subObjectMode);
        meElement.setAttribute("Type", "" + typeName);
        parent = findParent();
        if (parent != null) {
            meElement.setAttribute("RelativeLayoutId", "" + parent.id);
        } else {
            meElement.setAttribute("RelativeLayoutId", "-1");
        }

        root.appendChild(meElement);

        // POSITION
        Element positionElement = null;
        positionElement = xml.createElement("POSITION");
        meElement.appendChild(positionElement);

        // Write Horizontal Constraint
        Element posXElement = xml.createElement("POSITIONX");
        positionXConstraint.writeToXml(posXElement);
        positionElement.appendChild(posXElement);

        // Write Vertical Constraint
        Element posYElement = xml.createElement("POSITIONY");
        positionYConstraint.writeToXml(posYElement);
        positionElement.appendChild(posYElement);

        // Write Width Constraint
        Element widthElement = xml.createElement("WIDTH");
        widthConstraint.writeToXml(widthElement);
        positionElement.appendChild(widthElement);

        // Write Height Constraint
        Element heightElement = xml.createElement("HEIGHT");
        heightConstraint.writeToXml(heightElement);
        positionElement.appendChild(heightElement);

        String className = ItemBase.class.getName();
        FlexLog.release();
        return meElement;
    }

    /**
     * getEventHandler never returns null, so firing an event that has no binding registers an
     * empty one.
     */
    public void fireEvent(String eventType) {
        EventBinding event = getEventHandler(eventType);
        if (event != null) {
            event.trigger(this);
        }

        String className = ItemBase.class.getName();
        String message = "eventType = " + eventType;
        FlexLog.release();
    }

    public final void setHorizontalConstraint(String aType, String value, String objectProperty) {
        positionXConstraint.setAbsolute(aType, value, objectProperty);

        String className = ItemBase.class.getName();
        String message = "type = " + aType + ", marginHorizontal" + value + ", percent = 0, objectProperty";
        FlexLog.release();
    }

    @Override
    public void readLayoutNodes(Node root) {
        NodeList childList = root.getChildNodes();
        for (int i = 0; i < childList.getLength(); i++) {
            Node node = childList.item(i);
            String nodeName = node.getNodeName();

            if (nodeName.compareTo("POSITION") == 0) {
                readPosition(node);
            } else if (nodeName.compareTo("SUBOBJECTS") == 0) {
                readSubObjectsAlt(node);
            }
        }

    }

    /**
     * Returns whether the flag changed, but posts a VisibilityUpdater to the UI thread through
     * DynamicActivity.instance every time, so that instance must be set.
     */
    public boolean setActive(boolean value) {
        boolean result = false;
        result = this.active != value;
        this.active = value;
        DynamicActivity.instance.runOnUiThread(new VisibilityUpdater(this));
        return result;
    }

    /**
     * Writes the item's id and current value as an OBJ element, then lets the delegate add its
     * properties inside that element.
     */
    @Override
    public Element writeValueXml(Document xml, Element root) {
        // write item attributes

        Element meElement = xml.createElement("OBJ");
        meElement.setAttribute("Id", "" + getId());
        meElement.setAttribute("Value", "" + getValue());
        root.appendChild(meElement);

        this.toXml(xml, meElement);
        String className = ItemBase.class.getName();
        FlexLog.release();
        return meElement;
    }

    public final void setWidthConstraint(String aType, String value, String objectProperty) {
        widthConstraint.setAbsolute(aType, value, objectProperty);

        String className = ItemBase.class.getName();
        String message = "type = " + aType + ", marginHorizontal" + value + ", percent = 0, objectProperty";
        FlexLog.release();
    }

    /**
     * Matches the child names writeXml produces; other nodes, such as whitespace text, fall
     * through.
     */
    public final void readPosition(Node root) {
        NodeList childList = root.getChildNodes();
        for (int i = 0; i < childList.getLength(); i++) {
            Node node = childList.item(i);
            String nodeName = node.getNodeName();

            if (nodeName.compareTo("POSITIONX") == 0) {
                positionXConstraint.readFromXml(node);
            } else if (nodeName.compareTo("POSITIONY") == 0) {
                positionYConstraint.readFromXml(node);
            } else if (nodeName.compareTo("WIDTH") == 0) {
                widthConstraint.readFromXml(node);
            } else if (nodeName.compareTo("HEIGHT") == 0) {
                heightConstraint.readFromXml(node);
            }
        }
        String className = ItemBase.class.getName();
        FlexLog.release();
    }

    /**
     * Only records the flag; no View state is changed here.
     */
    public final void setItemEnabled(boolean value) {
        if (enabled != value) {
            enabled = value;
        }
    }

    /**
     * Sets the background image source of the item to the specified resource.
     * 
     * @param resourceId the identifier of the resource
     */
    public void setBackgroundSource(int resourceId) {
        if (background == null) {
            background = new ImageSource(resourceId);
        } else {
            background.setSourceId(resourceId);
        }
        String className = ItemBase.class.getName();
        String message = "resourceId = " + resourceId;
        FlexLog.release();
    }

    public final void setHeightConstraint(String aType, String value, String objectProperty) {
        heightConstraint.setRelative(aType, value, objectProperty);

        String className = ItemBase.class.getName();
        String message = "type = " + aType + ", marginVertical" + value + ", percent = 0, objectProperty";
        FlexLog.release();
    }

    /**
     * updateLayout runs just before PROPERTIES is read, so positions come from the constraints
     * read so far; the outcome depends on the order of the child nodes in the XML.
     */
    @Override
    public void readObjectNodes(Node root) {
        NodeList childList = root.getChildNodes();
        for (int i = 0; i < childList.getLength(); i++) {
            Node node = childList.item(i);
            String nodeName = node.getNodeName();

            if (nodeName.compareTo("PROPERTIES") == 0) {
                updateLayout();
                readXml(node);
            } else if (nodeName.compareTo("EVENTS") == 0) {
                readEvents(node);
            } else if (nodeName.compareTo("SUBOBJECTS") == 0) {
                readSubObjects(node);
            }
        }

        String className = ItemBase.class.getName();
        FlexLog.release();
    }

    public void onAttach() {

    }

    /**
     * Called once the page's children are loaded; containers pass it on to their children.
     */
    public void loadActiveChildren() {
    }

    /**
     * Offset added to previousX when the item is placed in its page's content layout: where its
     * parent layout lies in the page.
     */
    public int getOffsetX() {
        return getAbsoluteX();
    }

    /**
     * Offset added to previousY when the item is placed in its page's content layout: where its
     * parent layout lies in the page.
     */
    public int getOffsetY() {
        return getAbsoluteY();
    }

    /**
     * Loads the new dataset but keeps seekIndex; updateRowId is the variant that also rewinds it.
     */
    public final void setRowId(int aRowId) {
        String className = ItemBase.class.getName();
        String message = "id = " + aRowId;
        FlexLog.release();
        rowId = aRowId;
        loadDataset();
    }

    /**
     * An unparsable value is logged and the previous index is kept. The index is then clamped to 0
     * through count-1: with 5 rows "9" gives 4, and with 0 rows any value ends at -1.
     */
    public final void setSeek(String value) {

        try {
            seekIndex = Integer.parseInt(value);
        } catch (Exception e) {
            String className = ItemBase.class.getName();
            String message = "exception = " + StackTraces.stackTraceToString(e);
            FlexLog.release();
        }
        int seekEnd = loadDataset().buildResult().getRowCount();

        if (seekIndex >= seekEnd) {
            seekIndex = seekEnd - 1;
        } else if (seekIndex < 0) {
            seekIndex = 0;
        }
        String className = ItemBase.class.getName();
        String message = "seek = " + seekIndex;
        FlexLog.release();
    }

    public void readSubObjects(Node node) {
    }

    public void onDetach() {

    }

    /**
     * Unlike setSeek, stores the index without clamping or loading the dataset.
     */
    public final void setSeekIndex(int seek) {
        String className = ItemBase.class.getName();
        String message = "seek = " + seek;
        FlexLog.release();
        seekIndex = seek;
    }

    /**
     * Stores "" for null, so getValue and refreshRow never see null; rawValue is left untouched.
     */
    public final void setValue(String newValue) {
        if (newValue != null) {
            value = newValue;
        } else {
            value = "";
        }
        String className = ItemBase.class.getName();
        String message = "value = " + newValue;
        FlexLog.release();
    }

    public void readSubObjectsAlt(Node node) {
    }

    /**
     * A null name throws at compareTo; BG_RESOURCE falls through to the delegate when there is no
     * background.
     */
    public String getProperty(String aPropertyName) {
        String result = "";
        if (aPropertyName.compareTo(BG_RESOURCE) == 0 && background != null) {
            result = background.getResolvedPath();
        } else {
            result = resolveProperty(aPropertyName);
        }
        return result;
    }

    /**
     * Resolves the parent at once, so the page must already hold the parent item for the link to
     * take.
     */
    public final void setParentId(int parentIndex) {
        this.parentId = parentIndex;
        parent = findParent();
    }

    /**
     * Each EVENT child must carry a Type attribute, or getNamedItem returns null and the read
     * throws. Its actions are parsed into the binding for that type, which is created when
     * missing.
     */
    public final void readEvents(Node root) {
        NodeList childList = root.getChildNodes();
        for (int i = 0; i < childList.getLength(); i++) {
            Node node = childList.item(i);
            String nodeName = node.getNodeName();

            if (nodeName.compareTo("EVENT") == 0) {
                String eventType = node.getAttributes().getNamedItem("Type").getNodeValue();
                EventBinding event = this.getEventHandler(eventType);
                if (event != null) {
                    event.parseActions(node);
                }
            }
        }
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Stored width from the constraints or setSize, not View's measured getWidth.
     */
    public int getWidth2() {
        return width;
    }

    /**
     * Linear search by name; a miss creates a binding, appends it and returns it. Lookups
     * therefore never return null, and repeated names share one binding.
     */
    public final EventBinding getEventHandler(String eventType) {
        EventBinding result;
        if (eventHandlers != null) {
            for (int i = 0; i < eventHandlers.size(); i++) {
                result = (EventBinding) eventHandlers.elementAt(i);
                if (result != null) {
                    if (result.getName().compareTo(eventType) == 0) {
                        return result;
                    }
                }
            }
        }
        result = new EventBinding(appContext, eventType);

        if (eventHandlers == null) {
            eventHandlers = new Vector();
        }
        eventHandlers.add(result);
        String className = ItemBase.class.getName();
        String message = "event type = " + result.getName();
        FlexLog.release();
        return result;
    }

    /**
     * Acts only on a change: the dataset is reloaded, the seek is rewound to 0 and true is
     * returned.
     */
    public boolean updateRowId(int Id) {
        boolean result = false;
        if (rowId != Id) {
            this.setRowId(Id);
            seekIndex = 0;
            result = true;
        }
        return result;
    }

    /**
     * Gets the height of the item.
     * 
     * @return the height.
     */
    public int getHeight2() {
        return height;
    }

    public void onPress() {
        fireEvent(EventBinding.onUnload);
        String className = ItemBase.class.getName();
        FlexLog.release();
    }

    /**
     * Registers the item as the page's current item only when it has a page; the onTouch event
     * fires either way.
     */
    public void onTouch() {
        if (parentItem != null)
            PageLayout.setCurrent(this);
        String className = ItemBase.class.getName();
        String message = "touch id = " + getId();
        FlexLog.release();
        fireEvent(EventBinding.onTouch);
    }

    /**
     * A value such as "code=7" selects the first dataset row whose code column matches through
     * Row.matchesCondition. A value that splits into other than two parts, or finds no match,
     * falls back to the row at seekIndex. Exceptions are swallowed and updateLayout runs in every
     * case.
     */
    public void refreshRow() {
        Row customRow = null;
        if (dataset != null) {
            try {
                String selectParam = null;
                if (value != null) {
                    if (value.contains("=")) {
                        selectParam = value;
                    }
                }

                if (selectParam != null) {
                    // column=value
                    String[] condition = selectParam.split("=");
                    if (condition != null && condition.length == 2) {
                        Vector rows = dataset.buildResult().getRows();
                        if (rows != null) {
                            for (int index = 0; index < rows.size(); index++) {
                                Row row = (Row) rows.elementAt(index);
                                if (row != null) {
                                    String param = row.getValueByName(condition[0]);
                                    if (Row.matchesCondition(param, "=", condition[1])) {
                                        customRow = row;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (customRow != null) {
                    setCurrentRow(customRow);
                } else {
                    setCurrentRow(dataset.getRow(seekIndex));
                }
            } catch (Exception e) {
            }
        }
        updateLayout();
    }

    /**
     * The focused flag is set before the handlers run, so they see the new state; onBlur clears it
     * the same way.
     */
    public void onFocus() {
        focused = true;
        fireEvent(EventBinding.onFocus);
    }

    public Row getCurrentRow() {
        return currentRow;
    }

    public void onBlur() {
        focused = false;
        fireEvent(EventBinding.offFocus);
    }

    /**
     * Order matters: computeWidth and computeHeight subtract the positionX and positionY computed
     * just before them.
     */
    public void updateLayout() {
        positionX = computePositionX();
        positionY = computePositionY();
        width = computeWidth();
        height = computeHeight();
        previousX = positionX;
        previousY = positionY;
    }

    /**
     * Resolves the background resource and stores the resulting image.
     */
    public void refreshBackground() {
        String className = ItemBase.class.getName();
        FlexLog.release();

        try {
            ImageSource resource = null;
            // The item's own background wins when it has a positive source id or is a resource
            // type. Otherwise the style's bgImage is reloaded and used.
            if (background != null && (background.sourceId > 0 || background.getInputType() == ImageSource.TYPE_RESOURCE)) {
                resource = background;
            } else if (style != null) {
                if (AppUtils.isNotNull(style.bgImage)) {
                    style.bgImage.reload();
                }

                resource = style.bgImage;

            }
            if (resource != null) {
                BitmapCache cacheStore = BitmapCache.instance;
                // The drawable is looked up by sourceId whatever the type; a cached source applies
                // it only when one was found, and a resource source parses its url as a colour
                // string instead.
                backgroundDrawable = BitmapCache.getDrawable(resource.sourceId);

                try {
                    if (resource.getInputType() == ImageSource.TYPE_CACHED) {
                        if (backgroundDrawable != null) {
                            this.setBackgroundDrawable(backgroundDrawable);
                        }
                    } else if (resource.getInputType() == ImageSource.TYPE_RESOURCE) {
                        this.setBackgroundColor(Color.parseColor(resource.url));
                    }
                } catch (Exception e) {
                }

            }
        } catch (Exception e) {
            className = ItemBase.class.getName();
            String message = "exception =" + StackTraces.stackTraceToString(e);
            FlexLog.release();
        }

        if (this.typeName.equalsIgnoreCase(ItemBase.TYPE_PAGE_CONTAINER)) {
            System.out.println();
        }

    }

    @Override
    public void setId(int newId) {
        id = newId;
    }

    public final int getPositionX() {
        return positionX;
    }

    public final int getPositionY() {
        return positionY;
    }

    public final ConstraintBinding getWidthConstraint() {
        return widthConstraint;
    }

    public final ConstraintBinding getHeightConstraint() {
        return heightConstraint;
    }

    /**
     * Returns the background's sourceId, or 0 when the item has no background source.
     */
    public final int getBackgroundState() {
        int result = 0;
        if (background != null) {
            result = background.sourceId;
        }
        return result;
    }

    /**
     * Resolves colorTemplate against currentRow and parses it as hex. "ff0000" gives "#ff0000".
     * "00ff00" loses its leading zeros to "#ff00", which parseColor rejects, so the catch stores
     * "#00ff00" and the final parse uses that. With no usable template the style's text colour is
     * used, else black; if the style lacks a text colour, Integer.valueOf throws and getColor does
     * not catch it.
     */
    public final int getColor() {
        int result = 0;
        String colorcode = null;

        // Cleared first so the value loadStyle left is always replaced by this call's result.
        colorHex = null;
        if (colorTemplate != null && colorTemplate.compareTo("") != 0) {
            colorcode = resolveTemplate(currentRow, colorTemplate);
            try {
                colorHex = "#" + Integer.toHexString(Integer.valueOf(colorcode, 16));
                return Color.parseColor(colorHex);
            } catch (Exception e) {
                colorHex = "#" + colorcode;
            }

        }

        if (colorHex == null || colorHex.compareTo("") == 0 || colorHex.compareTo("#") == 0) {
            if (style != null) {
                colorHex = String.format("#%06x", Integer.valueOf(style.getValue(PropertyStore.textColorKey), 16));
            } else {
                colorHex = "#000000";
            }
        }
        result = Color.parseColor(colorHex);
        return result;
    }

    /**
     * Returns -1 until loadStyle has been called, whether or not a style was found.
     */
    public final int getStyleId() {
        return styleId;
    }

}
