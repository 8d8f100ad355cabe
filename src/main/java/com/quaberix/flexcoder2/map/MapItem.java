/*
 * Shows a Google map inside a page item, places one marker per dataset row, follows the device
 * location, draws routes and saves its settings as PROPERTY elements. The constructor builds the
 * container and the annotation layer. initialize tears down the fragment and views, reloads
 * markers from the dataset, and adds a new container with map type and locate buttons. onMapReady
 * and updateLocation clear the map and re-add overlays in markerEntries order, so markerList index
 * i always pairs with entry i. onMarkerClick relies on that pairing. The static location tracker
 * is shared by every map item.
 */
package com.quaberix.flexcoder2.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.activities.LayoutResources;
import com.quaberix.flexcoder2.activities.MapResources;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.data.Table;
import com.quaberix.flexcoder2.directions.DirectionsRequest;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.GpsProvider;
import com.quaberix.flexcoder2.items.ImageSource;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.ItemLoader;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.util.FlexLog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Acts as the callback for map readiness and for map, marker, info-window and camera events; the
 * map click, long-click and camera-change handlers do nothing.
 */
public class MapItem extends ItemBase implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLongClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback {
    /**
     * Property names matched by readXml and written by toXml; ItemLatitude and ItemLongitude hold
     * row templates resolved per marker, not fixed coordinates.
     */
    public static String itemLatitude = "ItemLatitude";
    public static String itemLongitude = "ItemLongitude";
    public static String zoomLevel = "ZoomLevel";
    public static String markerResource = "MarkerResource";
    public static String markerWidth = "MarkerWidth";
    public static String markerHeight = "MarkerHeight";
    public static String windowCloseResource = "WindowCloseResource";
    public static String windowWidth = "WindowWidth";
    public static String windowHeight = "WindowHeight";
    public static String windowAlignment = "WindowAlignment";
    public static String closeIconWidth = "CloseIconWidth";
    public static String zoomPoint = "ZoomPoint";
    public static String zoomLatitude = "ZoomLatitude";
    public static String zoomLongitude = "ZoomLongitude";
    public static String boxType = "Box Type";
    public static String fallowImageVisible = "FallowImageVisible";
    public static String typeToggleVisible = "TypeToogleVisible";
    /**
     * Values for mapType; onMapReady and toggleMapType treat anything other than satelliteType as
     * the normal road map.
     */
    public static String satelliteType = "SATELLITE";
    public static String roadmapType = "ROADMAP";
    /**
     * Values for zoomMode: currentLocation makes initialize turn follow mode on, and centerMode
     * makes onMapReady fit the camera to all markers when there are two or more.
     */
    public static String currentLocation = "Current Location";
    public static String centerMode = "Center";
    public static String customMode = "Custom";
    /**
     * SubObjectMode value in readSubObjectsAlt; the same text with "Page" appended marks the node
     * that configures mapLayer itself.
     */
    public static String annotation = "Annotation";
    /**
     * Data binding names that setProperty accepts without acting on them. "Datasource" is the
     * base's name; the other two are not in the first commit and are named by this build.
     */
    public static String PROP_DATA_SOURCE = DATASOURCE;
    public static String PROP_DATA_MEMBER = "Data Member";
    public static String PROP_DATA_FILTER = "Data Filter";
    /**
     * Set by a tap or by the SELECTED_INDEX property, null when nothing is selected; getProperty
     * reads its id, row and coordinate.
     */
    public MapMarker selectedMarker;
    public String mapType = satelliteType;
    public ImageSource markerImage;
    public String latitudeColumn = "";
    public String longitudeColumn = "";
    public String markerWidthExpression = "";
    public String markerHeightExpression = "";
    public String zoomMode = currentLocation;
    public boolean locateButtonEnabled = true;
    public boolean followLocation = true;
    public boolean locateButtonVisible = true;
    public boolean mapTypeButtonVisible = true;
    /**
     * Replaced by each attachMapFragment call and null before the first, so every map access
     * checks it first.
     */
    MapFragment mapFragment = null;
    /**
     * When non-null, updateLocation adds this polyline again after clearing the map and keeps the
     * result in routeLine.
     */
    PolylineOptions routeOptions = null;
    Polyline routeLine = null;
    /**
     * Page holding the annotation items; onMarkerClick pushes the tapped marker's row to each of
     * its children.
     */
    public ItemLoader mapLayer;
    /**
     * notifyChildren fires events on the ItemBase views inside it; while it is null, child items
     * get no events.
     */
    RelativeLayout childContainer;
    ImageView mapTypeButton;
    ImageView locateButton;
    RelativeLayout mapContainer;
    /**
     * Static, so all map items share it: the first initMap creates it, onMapReady starts it and
     * onPress stops it, each time passing the item.
     */
    private static LocationTracker mapHelper;
    private int currentIndex;
    /**
     * Map markers in the order they were added; index i matches markerEntries index i, and after
     * updateLocation one location marker sits at the end.
     */
    private OverlayList markerList;
    /**
     * One MapMarker per non-null dataset row, rebuilt by loadMarkers; null until a dataset has
     * been loaded.
     */
    private Vector markerEntries;
    /**
     * Zoom used when following the location and when a single marker is shown; readXml overrides
     * it from ZoomLevel.
     */
    private int zoomValue = 8;
    private Location lastLocation;
    /**
     * Default center coordinates, alone and as a pair; the getProperty fallbacks return the same
     * text.
     */
    private final String defaultLatitude = "41.046314";
    private final String defaultLongitude = "29.007246";
    private final String defaultLatLng = "41.046314;29.007246";

    /**
     * The item is set up before the constructor returns, on whichever thread builds the page: the
     * page's layout, properties and sub-objects are read into it right after.
     */
    public MapItem(Context context, PageLayout parent, int id) {
        super(context, parent, id);
        // Must run here, since initialize later removes the container view that createContainer
        // adds.
        initMap();
    }

    final void initMap() {
        this.typeName = TYPE_MAP;
        this.setSize(80, -2);
        this.setGravity(17);
        // Only the first map item builds the tracker; later items reuse it.
        if (mapHelper == null) {
            mapHelper = new LocationTracker(this.appContext);
        }
        this.markerImage = new ImageSource(-1);
        String subItemMode = annotation;
        // The annotation layer is a fresh ItemLoader with id 0, set up by the page manager and
        // sized 100 by 100 before it is stored in mapLayer.
        ItemLoader loader = new ItemLoader(this.appContext, 0);
        PageManager.instance.initPage(loader);
        loader.setSize(100, 100);
        PageLayout.setCurrent(null);
        this.mapLayer = loader;
        // markerList starts empty while markerEntries stays null until loadMarkers runs, and the
        // readers of markerEntries check for that.
        this.markerList = new OverlayList();
        this.currentIndex = 0;
        this.createContainer();
    }

    /**
     * Each call inflates a new container with a fresh id from the KIND_2 counter and a
     * LayoutListener on its global layout, so initialize can drop the old one and call this again.
     */
    private void createContainer() {
        this.mapContainer = (RelativeLayout) LayoutInflater.from(this.appContext).inflate(LayoutResources.map_container, null);
        this.mapContainer.setId(CounterStore.getInstance().nextId(CounterStore.KIND_2));
        // Uses the item's width and height at this moment; later size changes do not reach this
        // layout here.
        this.mapContainer.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
        this.mapContainer.setBackgroundColor(Color.GRAY);
        this.mapContainer.setContentDescription("LinearLayout id => R.id.mapfragment_contentview_container");
        this.mapContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        this.addView(this.mapContainer);
    }

    // Adds a new map fragment into the container with the given id.
    static void attachMapFragment(MapItem item, int containerId) {
        FragmentManager fragmentManager = DynamicActivity.instance.getSupportFragmentManager();
        FragmentManager.enableDebugLogging(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The add is kept off the back stack, so pressing back does not undo it.
        transaction.disallowAddToBackStack();
        // mapFragment is replaced before the commit, so a later detachMapFragment removes this new
        // fragment.
        item.mapFragment = new MapFragment(item);
        synchronized (item.mapFragment) {
            // commit only schedules the add; isAdded stays false until the manager runs the
            // transaction, and initialize checks it.
            transaction.add(containerId, item.mapFragment, MapFragment.nextMapId()).commit();
        }
    }

    /**
     * If mapFragment is null, entering the synchronized block throws and the catch turns the call
     * into a no-op; other transaction errors are swallowed the same way.
     */
    final void detachMapFragment() {
        try {
            FragmentTransaction transaction = DynamicActivity.instance.getSupportFragmentManager().beginTransaction();
            synchronized (this.mapFragment) {
                transaction.remove(this.mapFragment).commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the polyline from the map but leaves routeLine pointing at it; updateLocation then
     * replaces routeLine with the newly added line.
     */
    final void clearRoute() {
        if (this.routeLine != null) {
            this.routeLine.remove();
        }
    }

    @Override
    public final String getProperty(String name) {
        String value = super.getProperty(name);
        if (value == null) {
            if (name.compareTo(SELECTED_INDEX) == 0) {
                if (this.selectedMarker != null) {
                    value = String.valueOf(this.selectedMarker.id);
                }
            } else if (name.startsWith(SELECTED_TABLE_ROW)) {
                MapMarker m = this.selectedMarker;
                // With nothing selected, the row lookup falls back to the first marker entry.
                if (m == null && this.markerEntries != null && this.markerEntries.size() > 0) {
                    m = (MapMarker) this.markerEntries.elementAt(0);
                }
                if (!(m == null || m.sourceRow == null)) {
                    // The name must have one '|': for "<prefix>|City" the parts are the prefix and
                    // "City", and the row's City value is returned; any other part count gives
                    // null.
                    String[] parts = AppUtils.splitOnChar(name, '|');
                    if (parts.length == 2) {
                        value = m.sourceRow.getValueByName(parts[1]);
                    }
                }
            } else if (name.compareTo(SELECTED_COORDINATE) == 0) {
                if (this.selectedMarker != null) {
                    value = this.selectedMarker.toCoordinateString();
                }
            } else if (name.compareTo(MAP_TYPE) == 0) {
                value = this.mapType;
            } else if (name.compareTo(CENTER_COORDINATE) == 0) {
                GoogleMap map = this.mapFragment != null ? this.mapFragment.getMap() : null;
                if (map != null) {
                    View mv = this.mapFragment.getMapView();
                    if (mv != null) {
                        Point pt = new Point();
                        pt.x = mv.getWidth() / 2;
                        pt.y = mv.getHeight() / 2;
                        LatLng l = map.getProjection().fromScreenLocation(pt);
                        // Returns at once, skipping the fallback below; latitude and longitude are
                        // joined by ';'.
                        return String.valueOf(String.valueOf(l.latitude)) + ";" + String.valueOf(l.longitude);
                    }
                }
                // Used when there is no fragment, map or map view yet.
                value = "41.046314;29.007246";
            } else if (name.compareTo(CENTER_LATITUDE) == 0) {
                GoogleMap map = this.mapFragment != null ? this.mapFragment.getMap() : null;
                if (map != null) {
                    View mv = this.mapFragment.getMapView();
                    if (mv != null) {
                        Point pt = new Point();
                        pt.x = mv.getWidth() / 2;
                        pt.y = mv.getHeight() / 2;
                        LatLng l = map.getProjection().fromScreenLocation(pt);
                        return String.valueOf(l.latitude);
                    }
                }
                value = "41.046314";
            } else if (name.compareTo(CENTER_LONGITUDE) == 0) {
                GoogleMap map = this.mapFragment != null ? this.mapFragment.getMap() : null;
                if (map != null) {
                    View mv = this.mapFragment.getMapView();
                    if (mv != null) {
                        Point pt = new Point();
                        pt.x = mv.getWidth() / 2;
                        pt.y = mv.getHeight() / 2;
                        return String.valueOf(map.getProjection().fromScreenLocation(pt).longitude);
                    }
                }
                value = "29.007246";
            }
        }
        return value;
    }

    @Override
    public final boolean setProperty(String name, String value) {
        boolean result = super.setProperty(name, value);
        if (!result) {
            if (name.compareTo(SELECTED_INDEX) == 0) {
                // A non-numeric value makes parseInt throw NumberFormatException. An id that no
                // entry has passes null to selectMarker, which closes and clears the current
                // selection.
                int selectedId = Integer.parseInt(value);
                MapMarker selectedMap = null;
                if (this.markerEntries != null) {
                    for (int i = 0; i < this.markerEntries.size(); i++) {
                        MapMarker marker = (MapMarker) this.markerEntries.elementAt(i);
                        if (marker != null && marker.id == selectedId) {
                            selectedMap = marker;
                            break;
                        }
                    }
                }
                this.selectMarker(selectedMap);
                result = true;
            } else if (name.equalsIgnoreCase(PROP_DATA_SOURCE) | name.equalsIgnoreCase(PROP_DATA_MEMBER)
                    | name.equalsIgnoreCase(PROP_DATA_FILTER)) {
                result = true;
            } else if (name.compareTo(SELECTED_COORDINATE) == 0) {
                // With no selection the coordinate is dropped, but the call still reports it as
                // handled.
                if (this.selectedMarker != null) {
                    this.selectedMarker.parseCoordinates(value);
                }
                result = true;
            } else if (name.compareTo(MAP_TYPE) == 0) {
                // Stored only; the shown map type changes on the next onMapReady, and the button
                // image is not touched.
                this.mapType = value;
                result = true;
            }
        }
        return result;
    }

    @Override
    public final Element toXml(Document doc, Element parent) {
        Element element = super.toXml(doc, parent);
        Element property = doc.createElement("PROPERTY");
        property.setAttribute("Name", MAP_TYPE);
        property.setAttribute("Value", this.mapType);
        element.appendChild(property);
        property = doc.createElement("PROPERTY");
        property.setAttribute("Name", itemLatitude);
        property.setAttribute("Value", this.latitudeColumn);
        element.appendChild(property);
        property = doc.createElement("PROPERTY");
        property.setAttribute("Name", itemLongitude);
        property.setAttribute("Value", this.longitudeColumn);
        element.appendChild(property);
        property = doc.createElement("PROPERTY");
        property.setAttribute("Name", markerResource);
        // -1 marks a missing image id; readXml treats -1 as keeping the current source id.
        property.setAttribute("Value", String.valueOf(this.markerImage != null ? this.markerImage.sourceId : -1));
        this.markerImage.writeToXml(property);
        element.appendChild(property);
        return element;
    }

    @Override
    public final void readXml(Node parent) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeName().compareTo("PROPERTY") == 0) {
                // Every PROPERTY element must carry Name and Value attributes, or getNamedItem
                // returns null and the call throws.
                String name = child.getAttributes().getNamedItem("Name").getNodeValue();
                String value = child.getAttributes().getNamedItem("Value").getNodeValue();
                if (name.compareTo(MAP_TYPE) == 0) {
                    setMapType(value);
                } else if (name.compareTo(itemLatitude) == 0) {
                    this.latitudeColumn = value;
                } else if (name.compareTo(itemLongitude) == 0) {
                    this.longitudeColumn = value;
                } else if (name.compareTo(zoomLevel) == 0) {
                    // ZoomLevel must be an integer string; it sets the zoom used when following
                    // and for a single marker.
                    this.zoomValue = Integer.parseInt(value);
                } else if (name.compareTo(zoomPoint) == 0) {
                    this.zoomMode = value;
                } else if (name.compareTo(markerResource) == 0) {
                    ImageSource image = this.markerImage;
                    int sourceId = Integer.parseInt(value);
                    // An id of -1 keeps the image's current source, while readFromXml still reads
                    // the other attributes from the same element.
                    if (image != null && sourceId != -1) {
                        image.setSourceId(sourceId);
                    }
                    this.markerImage.readFromXml(child);
                } else if (name.compareTo(markerWidth) == 0) {
                    this.markerWidthExpression = value;
                } else if (name.compareTo(markerHeight) == 0) {
                    this.markerHeightExpression = value;
                } else if (name.compareTo(fallowImageVisible) == 0) {
                    // FallowImageVisible controls the locate button and TypeToogleVisible the map
                    // type button; parseBoolean gives false for any text other than "true" in any
                    // case.
                    this.locateButtonVisible = Boolean.parseBoolean(value);
                } else if (name.compareTo(typeToggleVisible) == 0) {
                    this.mapTypeButtonVisible = Boolean.parseBoolean(value);
                } else {
                    super.readXml(child);
                }
            }
        }
    }

    @Override
    public final void readSubObjects(Node parent) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            ItemBase child = null;
            Node node = children.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            int itemId = Integer.parseInt(node.getAttributes().getNamedItem("Id").getNodeValue());
            int localId = CounterStore.getInstance().lookup(CounterStore.KIND_2, itemId);
            child = this.mapLayer.findChildById(localId);
            if (child == null && this.mapLayer.getId() == localId) {
                child = this.mapLayer;
            }
            if (child != null) {
                child.readObjectNodes(node);
                try {
                    // A failure while binding the item's current row is ignored so the rest of the
                    // nodes still load.
                    child.setCurrentRow(this.getCurrentRow());
                } catch (Exception e) {
                }
            }
        }
        this.mapLayer.reloadChildren();
    }

    @Override
    public final void readSubObjectsAlt(Node parent) {
        NodeList list = parent.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            ItemBase child = null;
            Node node = list.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            int itemId = CounterStore.getInstance().lookup(CounterStore.KIND_2,
                    Integer.parseInt(node.getAttributes().getNamedItem("Id").getNodeValue()));
            node.getAttributes().getNamedItem("Name").getNodeValue();
            // The parent id is translated through the same KIND_2 counter as the item id.
            int parentId = CounterStore.getInstance().lookup(CounterStore.KIND_2,
                    Integer.parseInt(node.getAttributes().getNamedItem("RelativeLayoutId").getNodeValue()));
            String type_s = node.getAttributes().getNamedItem("Type").getNodeValue();
            String nodeType = node.getAttributes().getNamedItem("SubObjectMode").getNodeValue();
            if (nodeType.compareTo(annotation) == 0) {
                child = this.mapLayer.createItem(itemId, type_s, node);
            } else if (nodeType.compareTo(annotation + "Page") == 0) {
                ItemLoader p = this.mapLayer;
                // The layer takes the node's id and layout; its parent is then sized to match and
                // pinned to the top with a custom horizontal constraint of 0.
                p.id = itemId;
                p.readLayoutNodes(node);
                p.updateLayout();
                p.parent.setSize(p.width, p.height);
                p.parent.setHorizontalConstraint(ItemBase.CUSTOM, "0", "");
                p.parent.setVerticalConstraint(ItemBase.ALIGN_PARENT_TOP, "0", "");
            }
            // Page-mode nodes and unknown modes leave child null, so only created annotation items
            // get a parent id and layout.
            if (child != null) {
                child.setParentId(parentId);
                child.readLayoutNodes(node);
            }
        }
    }

    @Override
    public final void initialize() {
        // Only a fragment the manager has already attached is removed; one still pending is left.
        if (!(this.mapFragment == null || !this.mapFragment.isAdded())) {
            this.detachMapFragment();
        }
        this.mapContainer.removeAllViews();
        this.removeView(this.mapContainer);
        this.removeView(this.locateButton);
        this.removeView(this.mapTypeButton);
        this.mapTypeButton = null;
        this.locateButton = null;
        // Markers are rebuilt only when loadDataset returns a dataset; otherwise the earlier
        // entries stay.
        if (this.loadDataset() != null) {
            this.loadMarkers(this.loadDataset().buildResult());
        }
        this.createContainer();
        // Always true after the reset above, so each call builds a new button.
        if (this.mapTypeButton == null) {
            this.mapTypeButton = new ImageView(appContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DynamicActivity.instance.scaleLongSide(128), DynamicActivity.instance.scaleLongSide(128));
            // setMapType only stores the name; the button gets its image in onMapReady or
            // toggleMapType.
            this.setMapType(this.mapType);
            // 10 and 11 are RelativeLayout's ALIGN_PARENT_TOP and ALIGN_PARENT_RIGHT rules.
            layoutParams.addRule(10);
            layoutParams.addRule(11);
            this.addView(this.mapTypeButton, layoutParams);
            if (!this.mapTypeButtonVisible) {
                // 8 is View.GONE, so a hidden button takes no space.
                this.mapTypeButton.setVisibility(8);
            }
            this.mapTypeButton.setOnClickListener(new RefreshClickListener(this));
        }
        if (this.locateButtonEnabled && this.locateButton == null) {
            this.locateButton = new ImageView(appContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DynamicActivity.instance.scaleLongSide(64), DynamicActivity.instance.scaleLongSide(64));
            // The button must exist first because setFollowLocation sets its image. Follow mode is
            // on exactly when zoomMode is currentLocation, and turning it on moves to the last
            // known GPS fix.
            this.setFollowLocation(this.zoomMode.compareTo(currentLocation) == 0);
            // 12 and 9 are ALIGN_PARENT_BOTTOM and ALIGN_PARENT_LEFT; the margins are 10 px left
            // and bottom.
            layoutParams.addRule(12);
            layoutParams.addRule(9);
            layoutParams.setMargins(10, 0, 0, 10);
            this.locateButton.bringToFront();
            this.addView(this.locateButton, layoutParams);
            if (!this.locateButtonVisible) {
                this.locateButton.setVisibility(8);
            }
            this.locateButton.setOnClickListener(new ToggleClickListener(this));
        }
    }

    @Override
    public final void refreshRow() {
        if (this.loadDataset() != null) {
            this.loadMarkers(this.loadDataset().buildResult());
        }
    }

    /**
     * Starts a PolylineTask with the table, both colour strings and an AltRouteRenderer bound to
     * this item; the table must not be null, since its row count is read first.
     */
    public final void loadMarkersAsync(Table source, String bgColor, String progressColor) {
        MapItem.class.getName();
        String[] sArr = new String[1];
        sArr[0] = "source count = " + source.getRowCount() + ", columns[" + bgColor + progressColor + "]";
        FlexLog.release();
        AltRouteRenderer alt = new AltRouteRenderer(this);
        PolylineTask task = new PolylineTask();
        task.start(alt, source, bgColor, progressColor);
    }

    /**
     * Stores each new fix in GpsProvider, moves the camera when following, then redraws the map.
     * Because map.clear() wipes all markers and lines, the data markers, location marker and route
     * are added again on every fix.
     */
    public final void updateLocation(Location loc) {
        // A null location leaves everything unchanged.
        if (loc != null) {
            Log.e("gpsobject", "location finded on map...");
            GpsProvider.instance.setLocation(loc);
            if (this.followLocation) {
                // lastLocation is updated only while following.
                this.lastLocation = loc;
                if (this.mapFragment != null) {
                    GoogleMap map = this.mapFragment.getMap();
                    if (map != null) {
                        map.clear();
                        CameraPosition.Builder cu = new CameraPosition.Builder();
                        cu.target(new LatLng(loc.getLatitude(), loc.getLongitude()));
                        cu.zoom(this.zoomValue);
                        map.moveCamera(CameraUpdateFactory.newCameraPosition(cu.build()));
                    }
                }
            }
            if (this.mapFragment != null) {
                GoogleMap map = this.mapFragment.getMap();
                if (map != null) {
                    map.clear();
                    this.markerList.clearOverlays();
                    // Placed at the same fix, so while following it sits at the camera target.
                    MarkerOptions tlmo = new MarkerOptions().position(new LatLng(loc.getLatitude(), loc.getLongitude())).c();
                    tlmo.icon(BitmapDescriptorFactory.fromResource(MapResources.current_location));
                    Marker locationOverlay = map.addMarker(tlmo);
                    // The click handler maps overlay position to markerEntries position and treats
                    // the last overlay as the location marker. For that reason the location
                    // overlay is added after all data markers.
                    if (this.markerEntries != null) {
                        for (MapMarker me : (Vector<MapMarker>) this.markerEntries) {
                            MarkerOptions mo = me.getMarkerOptions();
                            mo.icon(BitmapDescriptorFactory.fromBitmap(me.getIcon()));
                            Marker overlay = map.addMarker(mo);
                            this.markerList.addOverlay(overlay);
                        }
                    }
                    this.markerList.addOverlay(locationOverlay);
                    if (this.routeOptions != null) {
                        // routeLine still points at the previous line, which map.clear() already
                        // erased; its remove runs before the reference is replaced.
                        this.clearRoute();
                        this.routeLine = map.addPolyline(this.routeOptions);
                    }
                }
            }
        }
    }

    /**
     * Each point is "latitude;longitude" text, and commas become dots first, so "12,5;7,25" parses
     * as 12.5 and 7.25. A point without ';' leaves one part, so reading the second throws.
     */
    public final void drawRoute(String pointStart, String pointStop) {
        MapItem.class.getName();
        String[] sArr = new String[2];
        sArr[0] = "pointStart = " + pointStart;
        sArr[1] = "pointStop = " + pointStop;
        FlexLog.release();
        RouteRenderer callback = new RouteRenderer(this);
        String[] tempStart = AppUtils.splitOnChar(pointStart.replace(",", "."), ';');
        double startLatitude = Double.parseDouble(tempStart[0]);
        double startLongitude = Double.parseDouble(tempStart[1]);
        String[] tempStop = AppUtils.splitOnChar(pointStop.replace(",", "."), ';');
        double stopLatitude = Double.parseDouble(tempStop[0]);
        double stopLongitude = Double.parseDouble(tempStop[1]);
        PolylineOptions route = new PolylineOptions().b().c().d();
        // Travel mode is "car"; the callback holds the route options and the renderer, and no
        // reference to the request is kept.
        new DirectionsRequest(new LatLng(startLatitude, startLongitude), new LatLng(stopLatitude, stopLongitude),
                "car", new RouteCallback(route, callback));
    }

    /**
     * Sets follow mode and the locate button image, so locateButton must already exist. Turning it
     * on calls updateLocation with the last GPS fix, which does nothing when that fix is null.
     */
    public final void setFollowLocation(boolean flag) {
        this.followLocation = flag;
        if (this.followLocation != flag) {
            this.followLocation = flag;
        }
        if (this.followLocation) {
            this.locateButton.setImageResource(MapResources.follow_on);
            Location loc = GpsProvider.instance.getLocation();
            this.updateLocation(loc);
            return;
        }
        this.locateButton.setImageResource(MapResources.follow_off);
    }

    /**
     * Fits the camera to every overlay in markerList, only when not following and at least one
     * overlay exists. Any exception, such as one from a null fragment or a map not yet laid out,
     * is printed and ignored.
     */
    final void zoomToMarkers() {
        try {
            if (!this.followLocation && !this.markerList.getOverlays().isEmpty()) {
                GoogleMap map = this.mapFragment.getMap();
                if (map != null) {
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    for (Marker m : (List<Marker>) this.markerList.getOverlays()) {
                        boundsBuilder.include(m.getPosition());
                    }
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                            (int) TypedValue.applyDimension(1, 20.0f, this.getContext().getResources().getDisplayMetrics())));
                    return;
                }
            }
        } catch (Exception io) {
            io.printStackTrace();
        }
    }

    @Override
    public final void onPress() {
        // The page is closing, so location updates stop; the next onMapReady starts them again.
        if (mapHelper != null) {
            mapHelper.stop(this);
        }
        // Only the container is removed; the buttons stay until the next initialize drops them.
        this.removeView(this.mapContainer);
        if (this.childContainer != null) {
            this.childContainer.removeAllViews();
        }
        // markerEntries and selectedMarker are kept, so the next onMapReady can redraw the same
        // markers.
        this.markerList.clearOverlays();
    }

    @Override
    public final void onMapClick(LatLng latlng) {
    }

    @Override
    public final void onMapLongClick(LatLng latlng) {
    }

    /**
     * The last overlay, when it is past the data markers, is the location marker. It returns true
     * and selects nothing. For data
     * markers the row is pushed to every mapLayer child before selection, and the method returns
     * false.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        int i = this.markerList.indexOfOverlay(marker);
        // With three data markers and the location marker there are four overlays; index 3 has no
        // entry, so the tap is consumed. Without a location marker the last index has an entry and
        // is handled as data.
        if (i == this.markerList.getOverlays().size() - 1 && this.getMarker(i) == null) {
            marker.hideInfoWindow();
            return true;
        }
        MapMarker mm = this.getMarker(i);
        if (!(mm == null || this.mapLayer == null || mm.sourceRow == null || this.mapLayer.children == null)) {
            Enumeration el = this.mapLayer.children.elements();
            while (el.hasMoreElements()) {
                ItemBase child = (ItemBase) el.nextElement();
                if (child != null) {
                    child.setCurrentRow(mm.sourceRow);
                }
            }
        }
        this.selectMarker(this.getMarker(i));
        // onTouch fires after the selection events.
        this.fireEvent(EventBinding.onTouch);
        // Returning false lets the map run its default marker handling, such as showing the info
        // window.
        return false;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        // Closes the window, then fires onTouch only on items in childContainer, not on this
        // item's own handlers.
        marker.hideInfoWindow();
        this.notifyChildren(EventBinding.onTouch);
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPos) {
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().a();
        googleMap.getUiSettings().b();
        if (mapHelper != null) {
            mapHelper.start(this);
        }
        if (this.mapType.compareTo(satelliteType) == 0) {
            // 2 and 1 are the map library's satellite and normal types.
            googleMap.setMapType(2);
            if (this.mapTypeButton != null) {
                this.mapTypeButton.setImageResource(MapResources.map_type_satellite);
            }
        } else {
            googleMap.setMapType(1);
            if (this.mapTypeButton != null) {
                this.mapTypeButton.setImageResource(MapResources.map_type_roadmap);
            }
        }
        googleMap.setInfoWindowAdapter(new OverlayViewFactory(this));
        if (this.mapFragment != null) {
            GoogleMap map = this.mapFragment.getMap();
            if (map != null) {
                map.c();
            }
        }
        if (this.mapFragment != null) {
            GoogleMap map = this.mapFragment.getMap();
            if (map != null) {
                map.d();
            }
        }
        ArrayList<LatLng> imagePoints = new ArrayList<>();
        MapMarker mapMarker = null;
        int i = 0;
        int j = this.markerEntries != null ? this.markerEntries.size() : 0;
        // The list and the map are emptied first, so the location marker is gone until the next
        // updateLocation adds it.
        this.markerList.getOverlays().clear();
        googleMap.clear();
        while (i < j) {
            mapMarker = (MapMarker) this.markerEntries.elementAt(i);
            MarkerOptions cmo = mapMarker.getMarkerOptions();
            // getIcon must return a bitmap here; fromBitmap is given it as is.
            Bitmap b = mapMarker.getIcon();
            b.getWidth();
            b.getHeight();
            cmo.icon(BitmapDescriptorFactory.fromBitmap(b));
            imagePoints.add(mapMarker.getPosition());
            Marker cluster = googleMap.addMarker(cmo);
            this.markerList.addOverlay(cluster);
            i++;
        }
        // With no entries mapMarker stays null and the camera does not move; with one, the camera
        // animates to it unless following.
        if (j < 2) {
            if (mapMarker != null) {
                LatLng ll = mapMarker.getPosition();
                int zv = this.zoomValue;
                try {
                    if (!this.followLocation) {
                        GoogleMap map = this.mapFragment.getMap();
                        if (map != null) {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, zv));
                        }
                    }
                } catch (Exception io) {
                    io.printStackTrace();
                }
            }
        } else if (this.zoomMode != null && this.zoomMode.compareTo(currentLocation) != 0
                && this.zoomMode.compareTo(centerMode) == 0) {
            this.zoomToMarkers();
        }
    }

    /**
     * Rebuilds markerEntries from the table; a null table keeps the old entries. Each row's
     * latitude and longitude come from the two templates, and the entry's image starts as a copy
     * of markerImage. A resolved URL starting with "http" is set as a URL, other text is parsed as
     * a source, and only cached input yields a bitmap.
     */
    private void loadMarkers(Table table) {
        if (table != null) {
            int i = table.getRowCount();
            if (this.markerEntries != null) {
                // The old vector is emptied before the new one replaces it, so any other holder of
                // it sees it empty.
                this.markerEntries.clear();
            }
            this.markerEntries = new Vector();
            for (int j = 0; j < i; j++) {
                Row row = table.getRow(j);
                // A null row is skipped, after which entry positions and the j given to MapMarker
                // no longer match.
                if (row != null) {
                    String latitude = ItemBase.resolveTemplate(row, this.latitudeColumn);
                    String longitude = ItemBase.resolveTemplate(row, this.longitudeColumn);
                    MapMarker marker = new MapMarker(this, j, latitude, longitude);
                    if (this.markerEntries == null) {
                        this.markerEntries = new Vector();
                    }
                    this.markerEntries.add(marker);
                    if (row != null) {
                        marker.sourceRow = row;
                        Bitmap b = null;
                        ImageSource source = marker.host.markerImage;
                        ImageSource image = marker.item;
                        if (!(source == null || row == null)) {
                            image.parseSource(source.serialize());
                            String sourceUrl = ItemBase.resolveTemplate(row, source.getOriginalUrl());
                            if (sourceUrl != null) {
                                if (sourceUrl.startsWith("http")) {
                                    image.setUrl(sourceUrl);
                                } else {
                                    image.parseSource(sourceUrl);
                                }
                            }
                            if (image.getInputType() == ImageSource.TYPE_CACHED) {
                                b = image.getBitmap();
                            }
                        }
                        // For non-cached images the icon stays null.
                        marker.icon = b;
                    }
                }
            }
        }
    }

    /**
     * Null for a negative or out-of-range index, or before any dataset has been loaded.
     */
    private MapMarker getMarker(int i) {
        MapMarker mm = null;
        if (!(this.markerEntries == null || i < 0 || i >= this.markerEntries.size())) {
            mm = (MapMarker) this.markerEntries.elementAt(i);
        }
        return mm;
    }

    /**
     * Choosing the selected marker again fires onItemSelected; choosing another or null fires
     * onAnnotationClose. A non-null choice then fires onAnnotationOpen, each event going to
     * childContainer items before this item. Tapping A twice gives open, then item-selected and
     * open again.
     */
    private void selectMarker(MapMarker markerEntry) {
        if (this.selectedMarker != null) {
            this.selectedMarker.setSelected(false);
            if (this.selectedMarker.equals(markerEntry)) {
                this.notifyChildren(EventBinding.onItemSelected);
                this.fireEvent(EventBinding.onItemSelected);
            } else {
                this.notifyChildren(EventBinding.onAnnotationClose);
                this.fireEvent(EventBinding.onAnnotationClose);
            }
        }
        if (markerEntry != null) {
            markerEntry.setSelected(true);
            this.selectedMarker = markerEntry;
            this.notifyChildren(EventBinding.onAnnotationOpen);
            this.fireEvent(EventBinding.onAnnotationOpen);
        }
        // Also runs for null, which clears the selection.
        this.selectedMarker = markerEntry;
    }

    private void setMapType(String name) {
        // A null name keeps the current type.
        if (name != null) {
            this.mapType = name;
        }
    }

    /**
     * Only direct children of childContainer that are ItemBase get the event.
     */
    private void notifyChildren(String handlerName) {
        if (this.childContainer != null) {
            for (int i = 0; i < this.childContainer.getChildCount(); i++) {
                if (this.childContainer.getChildAt(i) instanceof ItemBase) {
                    ((ItemBase) this.childContainer.getChildAt(i)).fireEvent(handlerName);
                }
            }
        }
    }

    /**
     * Flips between satellite (2) and normal (1) from the map's current type and needs the map
     * type button to exist; mapType is not updated, so the next onMapReady shows the stored type
     * again.
     */
    public final void toggleMapType() {
        if (this.mapFragment != null && this.mapFragment.getMap() != null) {
            GoogleMap mapObj = this.mapFragment.getMap();
            if (mapObj.getMapType() == 2) {
                mapObj.setMapType(1);
                this.mapTypeButton.setImageResource(MapResources.map_type_roadmap);
                return;
            }
            mapObj.setMapType(2);
            this.mapTypeButton.setImageResource(MapResources.map_type_satellite);
        }
    }

    /**
     * Falls back to 64 when parseDimension gives 0 or less; a parsed 120 stays 120.
     */
    public final int getMarkerWidth() {
        int w = DynamicActivity.instance.parseDimension(this.markerWidthExpression);
        return w <= 0 ? 64 : w;
    }

    /**
     * Same rule as the width: 0 or less becomes 64.
     */
    public final int getMarkerHeight() {
        int h = DynamicActivity.instance.parseDimension(this.markerHeightExpression);
        return h <= 0 ? 64 : h;
    }
}
