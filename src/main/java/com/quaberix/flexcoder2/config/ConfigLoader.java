/*
 * Parses XML configuration text into a DOM and hands each top-level section (pages, data sources,
 * style lists, tables, web services, resources, update checks, messages) to the matching singleton
 * registry, then opens the initial content page. loadXml is the entry point; it caches the XML
 * under "xmlFile" when an APPLICATION node arrived with usingResources set, and it saves RESOURCES
 * sections in serialized form under "resourceFile". loadIfNewer replays both caches when the
 * cached "version" is higher than the bundled one, and it sets resourcesLoaded before loadXml so
 * parseConfig knows whether to reapply resources. Separately, buildQueryParams writes expired or
 * forced data sources into a QUERYPARAM document and clears the attachments map that addAttachment
 * fills.
 */
package com.quaberix.flexcoder2.config;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.activities.StringIds;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.util.AppUtils;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigLoader {
    private static ConfigLoader instance;
    /**
     * Reset to false at the start of every parseConfig and set when an APPLICATION node is met;
     * loadXml reads it afterwards to decide whether to cache the XML.
     */
    boolean applicationFound = false;
    /**
     * Set only by loadIfNewer from restoreResources; while true, parseConfig reapplies a RESOURCES
     * section only when usingResources is set.
     */
    boolean resourcesLoaded = false;
    /**
     * Maps attachment key to file path; addAttachment fills it, buildQueryParams empties it, and
     * getAttachments returns the live table.
     */
    private Hashtable attachments = new Hashtable();

    private ConfigLoader() {
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot build two.
     */
    public static synchronized ConfigLoader getInstance() {
        if (AppUtils.isNull(instance))
            instance = new ConfigLoader();

        return instance;
    }

    /**
     * Stores the serialized resources under "resourceFile", the key restoreResources reads back;
     * storage errors are dropped, so the caller never learns of a failed write.
     */
    private static void saveResourceFile(String serializeResources) {
        try {
            FileStore.getInstance(DynamicActivity.instance).saveObject("resourceFile", serializeResources);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the integer "type" attribute and copies it into DynamicActivity.orientationMode. A
     * zero leaves the mode as it was, and a missing or non-numeric attribute throws and is
     * ignored, so type="2" sets the mode to 2 while type="0" or no attribute changes nothing.
     */
    private static void readCheckUpdate(Node node) {
        try {
            int type = Integer.parseInt(node.getAttributes().getNamedItem("type").getNodeValue());
            if (type != 0) {
                DynamicActivity.orientationMode = type;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Walks the root's children in document order and dispatches by node name; sections may appear
     * inside APPLICATION or at top level and reach the same loaders. APPLICATION's children are
     * applied only when usingResources is false, yet the node still counts as found.
     */
    private void parseConfig(NodeList childList, boolean usingResources) {

        try {

            applicationFound = false;

            // iterate through all nodes
            for (int i = 0, size = childList.getLength(); i < size; i++) {

                Node node = childList.item(i);

                String nName = node.getNodeName();
                if (nName.compareTo("APPLICATION") == 0) {
                    if (!usingResources) {

                        ConfigLoader.class.getName();
                        FlexLog.relay();

                        // A failure in one APPLICATION child is printed and skips the remaining
                        // children, but the outer loop goes on and applicationFound is still set.
                        try {
                            NodeList nl = node.getChildNodes();
                            for (int j = 0, nlSize = nl.getLength(); j < nlSize; j++) {
                                Node nChild = nl.item(j);
                                String cName = nChild.getNodeName();
                                if (cName.compareTo("SYSTEM") == 0) {
                                    AppConfig.getInstance().applyConfigNode(nChild);
                                } else if (cName.compareTo("PAGES") == 0) {
                                    PageManager.instance.loadPages(nChild);
                                } else if (cName.compareTo("DATASOURCES") == 0) {
                                    ElementStore.getInstance().loadFromNode(nChild);
                                } else if (cName.compareTo("CSSLIST") == 0) {
                                    PropertyStore.getInstance().loadFromNode(nChild);
                                } else if (cName.compareTo("TABLES") == 0) {
                                    TableRegistry.getInstance().load(nChild);
                                } else if (cName.compareTo("WEBSERVICES") == 0) {
                                    ItemRegistry.getInstance().loadItems(nChild);
                                } else if (cName.compareTo("CHECKUPDATE") == 0) {
                                    ConfigLoader.readCheckUpdate(nChild);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    applicationFound = true;
                } else if (nName.compareTo("PAGES") == 0) {

                    PageManager.instance.loadPages(node);
                } else if (nName.compareTo("WEBSERVICES") == 0) {

                    ItemRegistry.getInstance().loadItems(node);
                } else if (nName.compareTo("RESOURCES") == 0) {

                    // RESOURCES is applied and saved whenever nothing was restored from cache;
                    // after a restore it is applied only when usingResources is true, so a cached
                    // replay with usingResources false keeps the restored settings.
                    if(!resourcesLoaded) {
                        DynamicActivity.instance.appSettings.fromXml(node);
                        saveResourceFile(serializeResources());
                    }
                    else if(usingResources)
                    {
                        DynamicActivity.instance.appSettings.fromXml(node);
                        saveResourceFile(serializeResources());
                    }

                } else if (nName.compareTo("DATASOURCES") == 0) {

                    ElementStore.getInstance().loadFromNode(node);
                } else if (nName.compareTo("CSSLIST") == 0) {

                    PropertyStore.getInstance().loadFromNode(node);
                } else if (nName.compareTo("TABLES") == 0) {

                    TableRegistry.getInstance().load(node);
                } else if (nName.compareTo("CHECKUPDATE") == 0) {

                    ConfigLoader.readCheckUpdate(node);
                } else if (nName.compareTo("MESSAGE") == 0) {

                    // A missing HEADER or TEXT attribute throws here, which lands in the outer
                    // catch and skips the remaining nodes and the initial page opening.
                    String header = node.getAttributes().getNamedItem("HEADER").getNodeValue();
                    String message = node.getAttributes().getNamedItem("TEXT").getNodeValue();

                    DynamicActivity.instance.runAsync(header, message);
                }
            }

            // openInitialPage acts only while the layout's pendingPageId is not -1, so once
            // loadPages has opened the content page this call does nothing.
            PageManager.instance.openInitialPage(PageManager.instance.contentLayout);
        } catch (Exception e) {

            // Any failure in the walk ends here, including a null childList from an unparsable
            // document, and passes a header and the StringIds.fourthId text to runAsync.
            DynamicActivity.instance.runAsync("Hata", DynamicActivity.instance
                    .getString(StringIds.fourthId));
            e.printStackTrace();
        }
    }

    public static synchronized void reset() {
        AppUtils.warmUp();
    }

    /**
     * Rebuilds settings from the "resourceFile" cache. Returns false when nothing is cached or the
     * store throws; otherwise it parses the cache, applies the root node's config and feeds each
     * RESOURCES child to appSettings.fromXml.
     */
    private static boolean restoreResources() {

        NodeList childList;
        try {
            String resourceFile = (String) FileStore.getInstance(
                    DynamicActivity.instance).loadObject("resourceFile");
            if (resourceFile == null)
                return false;

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            Document doc = null;
            try {
                InputStream is = new ByteArrayInputStream(resourceFile.getBytes("UTF-8"));

                // parse using builder to get DOM representation of the XML
                // file
                doc = dbf.newDocumentBuilder().parse(is);
                Node rootNode = doc.getChildNodes().item(0);

                AppConfig.getInstance().applyConfigNode(rootNode);

                childList = rootNode.getChildNodes();
            } catch (Throwable t) {
                t.printStackTrace();
                childList = null;
            }
        } catch (Exception exception) {
            return false;
        }

        try {
            // load configuration entries
            for (int i = 0, nodeSize = childList.getLength(); i < nodeSize; i++) {
                Node node = childList.item(i);
                if (node.getNodeName().compareTo("RESOURCES") == 0) {
                    DynamicActivity.instance.appSettings.fromXml(node);
                }

            }

            return true;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Writes the current appSettings under a new FLEXCODER root element and renders the document
     * to a string with a default Transformer; returns null if building or transforming fails.
     */
    private static String serializeResources() {
        String fileString = null;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

            Element rootNode = doc.createElement("FLEXCODER");
            doc.appendChild(rootNode);

            DynamicActivity.instance.appSettings.toXml(doc, rootNode);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();

            DOMSource source = new DOMSource(doc);
            StringWriter stringWriter = new StringWriter();
            StreamResult file = new StreamResult(stringWriter);

            transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(source, file);

            fileString = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileString;
    }

    /**
     * Adds each bound item's data source to a QUERYPARAM root when it is expired or forced is
     * true, and returns the rendered XML. Returns null when none qualified, and the initial empty
     * string if an exception escapes first. Example: with three bindings, one with no object, one
     * fresh source and one expired source, the document holds only the expired source, or both
     * sources when forced.
     */
    public final String buildQueryParams(Vector DataSourceList, boolean forced) {

        String queryParam = "";

        try {
            boolean foundexpired = false;

            if (this.attachments == null)
                this.attachments = new Hashtable();

            // Attachments are cleared on every call, so addAttachment must run after
            // buildQueryParams for a request's attachments to reach getAttachments.
            this.attachments.clear();

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            DocumentBuilder db = dbf.newDocumentBuilder();

            Document doc = db.newDocument();

            Element queryRoot = doc.createElement("QUERYPARAM");
            queryRoot.setAttribute("EventId", "11");
            queryRoot.setAttribute("ActionId", "111");
            doc.appendChild(queryRoot);

            if (DataSourceList != null) {
                for (int i = 0; i < DataSourceList.size(); i++) {
                    PropertyBinding binding = (PropertyBinding) DataSourceList
                            .elementAt(i);

                    // Bindings with no object, or whose object's loadDataset returns null, are
                    // skipped.
                    ItemBase objectSource = binding.getObject();

                    if (objectSource != null) {
                        DataSource dataSource = objectSource.loadDataset();

                        if (dataSource != null && (dataSource.isExpired() || forced)) {
                            dataSource.writeXml(doc,
                                    queryRoot);
                            foundexpired = true;
                        }
                    }
                }
            }

            if (!foundexpired) {
                queryParam = null;
            } else {
                Transformer transformer = TransformerFactory.newInstance()
                        .newTransformer();
                DOMSource source = new DOMSource(doc);
                StringWriter stringWriter = new StringWriter();
                StreamResult file = new StreamResult(stringWriter);

                transformer.transform(source, file);

                queryParam = stringWriter.toString();
            }

        } catch (Exception e) {

        }
        return queryParam;
    }

    /**
     * Records filePath under key and replaces any earlier path for the same key; Hashtable rejects
     * a null key or path with a NullPointerException.
     */
    public final void addAttachment(String key, String filePath) {
        String[] message = {"adding new attach", "key => " + key,
                "filePath => " + filePath};
        FlexLog.log();
        if (this.attachments == null)
            this.attachments = new Hashtable();
        this.attachments.put(key, filePath);
    }

    /**
     * Parses xml as UTF-8, applies the root node's config, then runs parseConfig over the root's
     * children. A parse failure is printed and leaves childList null, which parseConfig reports
     * through its catch. The XML is cached only when usingResources is true and an APPLICATION
     * node was seen.
     */
    public final void loadXml(String xml, boolean usingResources) {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        Document doc = null;
        NodeList childList = null;
        try {
            InputStream is = new ByteArrayInputStream(xml.getBytes("UTF-8"));

            // parse using builder to get DOM representation of the XML
            // file
            doc = dbf.newDocumentBuilder().parse(is);
            // Takes the document's first child as the configuration root.
            Node rootNode = doc.getChildNodes().item(0);

            AppConfig.getInstance().applyConfigNode(rootNode);

            childList = rootNode.getChildNodes();

        } catch (Throwable t) {
            t.printStackTrace();
        }

        // parse Config
        parseConfig(childList, usingResources);

        // cache the xml when an application node was found
        if (this.applicationFound && usingResources) {
            try {
                FileStore.getInstance(DynamicActivity.instance).saveObject(
                        "xmlFile", xml);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Reloads the cached configuration when its stored version is newer than the one bundled in
     * assets. Returns true only when the cache was newer and an "xmlFile" entry exists, and false
     * otherwise, including when either version string fails to parse. Example: bundled "1.5"
     * against cached "1.6" reloads, while "2.0" against "1.6", or equal versions, return false.
     */
    public final boolean loadIfNewer() {

        ConfigLoader.class.getName();
        FlexLog.relay();

        try {

            InputStream inp = DynamicActivity.instance.getAssets().open(
                    DynamicActivity.basePath + "resources"
                            + DynamicActivity.deviceType + "/system.dat");

            String systemVersion = "";
            if (inp != null) {
                // The version text comes from a single read into a buffer sized by available().
                byte[] buffer = new byte[inp.available()];
                inp.read(buffer);

                systemVersion = new String(buffer);
                inp.close();
            }

            String cacheVersion = (String) FileStore.getInstance(
                    DynamicActivity.instance).loadObject("version");

            float fSystemVersion = Float.parseFloat(systemVersion);
            // A missing "version" entry makes cacheVersion null, and Float.parseFloat(null)
            // throws, which the catch turns into false.
            float fCacheVerison = Float.parseFloat(cacheVersion);
            if (fSystemVersion >= fCacheVerison) {
                return false;
            }

            // recover resources
            this.resourcesLoaded = ConfigLoader.restoreResources();

            // recover xml config from cache
            String xmlString = (String) FileStore.getInstance(
                    DynamicActivity.instance).loadObject("xmlFile");
            if (xmlString == null)
                return false;

            // Passing false makes parseConfig apply APPLICATION's children, and it keeps loadXml
            // from rewriting the cache it just read.
            loadXml(xmlString, false);

        } catch (Exception e) {

            String[] trace = {"exception => ", StackTraces.stackTraceToString(e)};
            FlexLog.log();

            return false;
        }

        return true;

    }

    public final Hashtable getAttachments() {
        return this.attachments;
    }

}
