/*
 * Holds one image of a resource together with its cap sizes, its XML form and its cached Bitmap.
 * readXml takes the id, size, Base64 image and cap properties from an ITEM element and saves the
 * decoded image to FileStore as <id>.png. getBitmap later loads the image lazily from that file,
 * or from a bundled asset if the file load gives nothing. writeXml writes the id, size and caps
 * but no image data, and getEncodedImage re-encodes the current bitmap as Base64 PNG.
 */
package com.quaberix.flexcoder2.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.config.FileStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ResourceItem {
    public int itemId;
    /**
     * Loaded lazily by getBitmap, and replaced by readXml when the element carries image data.
     */
    private Bitmap bitmap;
    public ResourceEntry owner;
    /**
     * Cap sizes come from the Cap Width and Cap Height properties. When both are zero,
     * ResourceEntry.getDrawable uses a plain bitmap drawable.
     */
    public int capWidth = 0;
    public int capHeight = 0;
    private int width = 0;
    private int height = 0;

    public ResourceItem(final int itemId, final Bitmap bitmap, final ResourceEntry owner) {
        this.init(itemId, bitmap, owner);
    }

    public ResourceItem(final int itemId, final ResourceEntry owner) {
        this.init(itemId, null, owner);
    }

    /**
     * Uses the same id rule as ResourceEntry: -1 draws a new id from the RESOURCE_IDS counter, and
     * any other id is passed to lookup and kept.
     */
    private void init(final int itemId, final Bitmap bitmap, final ResourceEntry owner) {
        final int assignedId;
        if (itemId == -1) {
            assignedId = CounterStore.getInstance().nextId(CounterStore.RESOURCE_IDS);
        } else {
            CounterStore.getInstance().lookup(CounterStore.RESOURCE_IDS, itemId);
            assignedId = itemId;
        }
        this.itemId = assignedId;
        this.owner = owner;
        this.bitmap = bitmap;
    }

    /**
     * Only PROPERTY children named Cap Width or Cap Height change state, and other names are
     * ignored. A missing Name or Value attribute, or a non-numeric value, throws out of the
     * method.
     */
    private void readProperties(final Node node) {
        final NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); ++i) {
            final Node child = children.item(i);
            if (child.getNodeName().compareTo("PROPERTY") != 0) continue;
            final String name = child.getAttributes().getNamedItem("Name").getNodeValue();
            final String value = child.getAttributes().getNamedItem("Value").getNodeValue();
            if (name.compareTo("Cap Width") == 0) {
                this.capWidth = Integer.parseInt(value);
                continue;
            }
            if (name.compareTo("Cap Height") != 0) continue;
            this.capHeight = Integer.parseInt(value);
        }
    }

    public final Bitmap getBitmap() {
        // A null result is not cached, so each call after a failed load tries both sources again.
        if (this.bitmap == null) {
            final int id = this.itemId;
            try {
                this.bitmap = FileStore.getInstance(DynamicActivity.instance).loadBitmap(id + ".png");
                if (this.bitmap == null) {
                    // For id 42 the asset path is basePath + "resources" + deviceType + "/42" +
                    // deviceType + ".dat". It is decoded as RGB_565, which drops alpha and uses
                    // two bytes per pixel.
                    final InputStream stream = DynamicActivity.instance.getAssets().open(
                            DynamicActivity.basePath + "resources" + DynamicActivity.deviceType + "/" + id + DynamicActivity.deviceType + ".dat");
                    if (stream != null) {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        this.bitmap = BitmapFactory.decodeStream(stream, null, options);
                        stream.close();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return this.bitmap;
    }

    public final void writeXml(final Document doc, final Element parent) {
        final Element item = doc.createElement("ITEM");
        item.setAttribute("Id", new StringBuilder().append(this.itemId).toString());
        item.setAttribute("Width", new StringBuilder().append(this.width).toString());
        item.setAttribute("Height", new StringBuilder().append(this.height).toString());
        parent.appendChild(item);
        final Element properties = doc.createElement("PROPERTIES");
        item.appendChild(properties);
        final Element capWidthProp = doc.createElement("PROPERTY");
        capWidthProp.setAttribute("Name", "Cap Width");
        capWidthProp.setAttribute("Value", new StringBuilder().append(this.capWidth).toString());
        properties.appendChild(capWidthProp);
        final Element capHeightProp = doc.createElement("PROPERTY");
        capHeightProp.setAttribute("Name", "Cap Height");
        capHeightProp.setAttribute("Value", new StringBuilder().append(this.capHeight).toString());
        properties.appendChild(capHeightProp);
    }

    public final void readXml(final Node node) {
        // itemId is overwritten from the Id attribute before the loop because the decoded image is
        // saved under that id.
        this.itemId = Integer.parseInt(node.getAttributes().getNamedItem("Id").getNodeValue());
        this.width = Integer.parseInt(node.getAttributes().getNamedItem("Width").getNodeValue());
        this.height = Integer.parseInt(node.getAttributes().getNamedItem("Height").getNodeValue());
        final NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); ++i) {
            final Node child = children.item(i);
            // node type 4 is a CDATA section holding the encoded image
            if (child.getNodeType() == 4) {
                final String cdata = child.getNodeValue();
                try {
                    final byte[] imageBytes = Base64Codec.decode(cdata.getBytes());
                    this.bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    FileStore.getInstance(DynamicActivity.instance)
                            .saveBitmap(this.itemId + ".png", this.bitmap);
                } catch (Exception ex) {
                    // Any exception while decoding or saving is only printed, and the loop
                    // continues with the remaining children.
                    ex.printStackTrace();
                }
            } else if (child.getNodeName().compareTo("PROPERTIES") == 0) {
                this.readProperties(child);
            }
        }
    }

    public final String getEncodedImage() {
        String resultStr = "";
        try {
            final Bitmap bitmap = this.getBitmap();
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 is ignored, and flag 2 is Base64.NO_WRAP,
            // which gives one line without newlines. A missing bitmap throws inside the try, and
            // the method then returns the empty string.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
            resultStr = new String(Base64.encodeToString(outputStream.toByteArray(), 2));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultStr;
    }
}
