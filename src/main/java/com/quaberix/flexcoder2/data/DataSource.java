/*
 * Produces a filtered, joined, deduplicated and sorted view of a registry table and caches it
 * until its inputs change. readXml reads the table id, filters, join filters, virtual columns and
 * ordering from XML. buildResult runs the copy pipeline, then snapshots the display text of every
 * filter and virtual column together with the load time. The private check compares those
 * snapshots, the table version and the join list's freshness, so getRow and later buildResult
 * calls can reuse the cached result.
 */
package com.quaberix.flexcoder2.data;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.config.TableRegistry;

public final class DataSource {
    private String distinct;
    private Filter filters;
    private JoinList joinFilters;
    private long lastLoad;
    private String orderColumn;
    private Table result;
    private Table table;
    private String[] virtualValues;
    private NamedDataList virtualColumns;
    private String label;
    public int sourceId;

    /**
     * Display text of each filter entry, index-aligned with filters.getEntries() as of the last
     * build.
     */
    private String[] filterValues;

    private String orderType;

    /**
     * Milliseconds a loaded table counts as fresh for isExpired; 1000 unless a TABLE element gives
     * ExpireTime.
     */
    private long expireTime;

    public DataSource(int id, String label) {
        this.distinct = "";
        this.orderColumn = "";
        this.orderType = "Asc";
        this.expireTime = 1000L;
        this.lastLoad = 0L;
        // An id of -1 draws the next data-source id from CounterStore; any other value is used
        // unchanged.
        this.sourceId = id == -1 ? CounterStore.getInstance().nextId(CounterStore.KIND_DATA_SOURCE) : id;
        this.label = label;
    }

    // true while the cached result still matches the table version and the current filter values
    private boolean filtersChanged() {
        // No cached result, no table, or a table version greater than lastLoad all force a
        // rebuild.
        if (result == null || table == null || table.version > lastLoad) {
            return false;
        }
        try {
            if (joinFilters != null && !joinFilters.isUpToDate(lastLoad)) {
                return false;
            }
            if (filters != null) {
                Vector items = filters.getEntries();
                for (int i = 0; i < items.size(); i++) {
                    // Values are compared by position, so an entry added since the last build
                    // indexes past the snapshot; the exception is caught below and treated as a
                    // change.
                    String displayText = ((DataColumn) items.elementAt(i)).getData().getDisplayText();
                    if (filterValues[i].compareTo(displayText) != 0) {
                        return false;
                    }
                }
            }
            if (virtualColumns != null) {
                Vector items2 = virtualColumns.getItems();
                for (int i2 = 0; i2 < items2.size(); i2++) {
                    String displayText2 = ((NamedData) items2.elementAt(i2)).getData().getDisplayText();
                    if (virtualValues[i2].compareTo(displayText2) != 0) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public final Table getTable() {
        return table;
    }

    /**
     * Goes through buildResult, so any call may run the full pipeline before indexing.
     */
    public final Row getRow(int index) {
        return buildResult().getRow(index);
    }

    public final void writeXml(Document doc, Element elem) {
        WebServiceMethod wSMethod;
        // Nothing is written unless the table carries a web-service method.
        if (table == null || (wSMethod = table.wsMethod) == null) {
            return;
        }
        wSMethod.appendTo(doc, elem, table.getId());
    }

    public final void readXml(Node node) {
        int id;
        if (node.getAttributes().getNamedItem("Distinct") != null) {
            distinct = node.getAttributes().getNamedItem("Distinct").getNodeValue();
        }
        if (node.getAttributes().getNamedItem("OrderValue") != null) {
            orderColumn = node.getAttributes().getNamedItem("OrderValue").getNodeValue();
        }
        if (node.getAttributes().getNamedItem("OrderType") != null) {
            this.orderType = node.getAttributes().getNamedItem("OrderType").getNodeValue();
        }
        NodeList childNodes = node.getChildNodes();
        for (int idx = 0; idx < childNodes.getLength(); idx++) {
            Node child = childNodes.item(idx);
            if (child.getNodeName().compareTo("TABLE") == 0) {
                // Id is required and parsed as an int; a later TABLE element replaces the table
                // found earlier.
                id = Integer.parseInt(child.getAttributes().getNamedItem("Id").getNodeValue());
                if (child.getAttributes().getNamedItem("ExpireTime") != null) {
                    expireTime = Long.parseLong(child.getAttributes().getNamedItem("ExpireTime").getNodeValue());
                }
                TableRegistry.getInstance();
                table = TableRegistry.findTable(id);
            } else if (child.getNodeName().compareTo("FILTERS") == 0) {
                int id2 = Integer.parseInt(child.getAttributes().getNamedItem("Id").getNodeValue());
                Filter filter = new Filter(id2);
                filter.loadFromXml(child);
                filters = filter;
            } else if (child.getNodeName().compareTo("JOINFILTERS") == 0) {
                id = Integer.parseInt(child.getAttributes().getNamedItem("Id").getNodeValue());
                // Only JOINFILTERITEM children become join specs; virtual columns below likewise
                // take only XML_VIRTUALCOLUMNITEM children.
                JoinList list = new JoinList(id);
                NodeList joinChildren = child.getChildNodes();
                for (int jdx = 0; jdx < joinChildren.getLength(); jdx++) {
                    Node jchild = joinChildren.item(jdx);
                    if (jchild.getNodeName().compareTo("JOINFILTERITEM") == 0) {
                        JoinSpec spec = new JoinSpec();
                        spec.readNode(jchild);
                        list.add(spec);
                    }
                }
                joinFilters = list;
            } else if (child.getNodeName().compareTo("XML_VIRTUALCOLUMNS") == 0) {
                NamedDataList vc = new NamedDataList();
                NodeList vcChildren = child.getChildNodes();
                for (int vdx = 0; vdx < vcChildren.getLength(); vdx++) {
                    Node vchild = vcChildren.item(vdx);
                    if (vchild.getNodeName().compareTo("XML_VIRTUALCOLUMNITEM") == 0) {
                        NamedData nd = new NamedData();
                        nd.load(vchild);
                        vc.addItem(nd);
                    }
                }
                virtualColumns = vc;
            }
        }
    }

    public final Table buildResult() {
        if (filtersChanged()) {
            return result;
        }
        // Filtering runs before the join and again after it, so rows brought in by the join must
        // also pass the filters. table must already be set by readXml.
        if (joinFilters == null || joinFilters.size() <= 0) {
            result = table.copyFiltered(filters);
        } else {
            result = table.copyFiltered(filters).copyJoined(joinFilters).copyFiltered(filters);
        }
        // The local variable shadows the field and carries the result through the optional stages:
        // virtual columns, then removing duplicates by the distinct column, then sorting by
        // orderColumn in orderType order. A null or empty setting skips its stage.
        Table table = result;
        if (virtualColumns != null && virtualColumns.count() != 0) {
            table = table.copyColumns(virtualColumns);
        }
        result = table;
        String str = distinct;
        if (str != null && str.compareTo("") != 0) {
            table = table.removeDuplicates(distinct);
        }
        result = table;
        String str2 = orderColumn;
        if (str2 != null && str2.compareTo("") != 0) {
            table = table.sortBy(orderColumn, orderType);
        }
        result = table;
        // The snapshots and time recorded here are what the cache check compares against. If
        // reading a display text throws, the exception is swallowed, lastLoad keeps its old value
        // and the built result is still returned.
        try {
            if (filters != null) {
                Vector items = filters.getEntries();
                filterValues = new String[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    String displayText = ((DataColumn) items.elementAt(i)).getData().getDisplayText();
                    filterValues[i] = displayText;
                }
            }
            if (virtualColumns != null) {
                Vector items2 = virtualColumns.getItems();
                virtualValues = new String[items2.size()];
                for (int i2 = 0; i2 < items2.size(); i2++) {
                    String displayText2 = ((NamedData) items2.elementAt(i2)).getData().getDisplayText();
                    virtualValues[i2] = displayText2;
                }
            }
            lastLoad = AppUtils.getCurrentTimeMillis();
        } catch (Exception ignored) {
        }
        return result;
    }

    public final void invalidate() {
        if (table != null) {
            // Clears the rows of the table obtained from TableRegistry, not the cached result.
            table.clearRows();
        }
    }

    public final boolean isLoaded() {
        try {
            // A missing table raises an exception that is turned into false.
            return table.pagingEnabled;
        } catch (Exception ignored) {
            return false;
        }
    }

    public final boolean isExpired() {
        // With the default 1000, a table last loaded 1500 ms ago counts as expired.
        return table == null || AppUtils.getCurrentTimeMillis() - table.getLastLoadTime() > expireTime;
    }

    public final String toString() {
        return label == null ? "DataSource - " + sourceId : label;
    }
}
