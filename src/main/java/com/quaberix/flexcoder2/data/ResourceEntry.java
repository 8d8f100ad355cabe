/*
 * Represents one image resource made of ResourceItem entries, read from and written to
 * RESOURCE/ITEM XML elements. Its id comes from CounterStore on construction, and readXml rebuilds
 * the item list from ITEM children. The bitmap, drawable and Base64 accessors all use only the
 * first item in the list. getDrawable turns that item into a nine-patch drawable when it has cap
 * sizes, and into a plain bitmap drawable otherwise.
 */
package com.quaberix.flexcoder2.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.quaberix.flexcoder2.config.CounterStore;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ResourceEntry {
    public static int TYPE_IMAGE = 1;
    public static int TYPE_NINE_PATCH = 2;
    public int resourceId;
    public boolean deleted = false;
    /**
     * Items are kept in insertion order, and addItem keeps their ids unique.
     */
    public Vector items = new Vector();

    public ResourceEntry(final int resourceId) {
        this.assignId(resourceId);
    }

    public ResourceEntry(final int resourceId, final byte raw) {
        this.assignId(resourceId);
    }

    /**
     * An id of -1 takes the next value from the RESOURCE_IDS counter. Any other id is passed to
     * CounterStore.lookup and kept as given, whatever lookup returns.
     */
    private void assignId(final int resourceId) {
        final int assignedId;
        if (resourceId == -1) {
            assignedId = CounterStore.getInstance().nextId(CounterStore.RESOURCE_IDS);
        } else {
            CounterStore.getInstance().lookup(CounterStore.RESOURCE_IDS, resourceId);
            assignedId = resourceId;
        }
        this.resourceId = assignedId;
    }

    private ResourceItem findItem(final int targetItemId) {
        if (this.items == null || this.items.size() <= 0) return null;
        for (int i = 0; i < this.items.size(); ++i) {
            final ResourceItem item = (ResourceItem) this.items.elementAt(i);
            if (item.itemId == targetItemId) return item;
        }
        return null;
    }

    private ResourceItem firstItem() {
        if (this.items != null && this.items.size() > 0) {
            return (ResourceItem) this.items.elementAt(0);
        }
        return null;
    }

    /**
     * Stores value low byte first, so 300 becomes 44, 1, 0, 0 at offset through offset+3.
     */
    private static void putInt(final byte[] chunk, final int offset, final int value) {
        chunk[offset] = (byte) value;
        chunk[offset + 1] = (byte) (value >> 8);
        chunk[offset + 2] = (byte) (value >> 16);
        chunk[offset + 3] = (byte) (value >> 24);
    }

    public final int getId() {
        return this.resourceId;
    }

    public final void setId(final int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * An item with the same itemId is removed before the new one is appended. A replacement
     * therefore moves to the end of the list and can change which item is first.
     */
    public final void addItem(final ResourceItem item) {
        if (this.items == null) this.items = new Vector();
        ResourceItem existing = this.findItem(item.itemId);
        if (existing != null) this.items.remove(existing);
        this.items.add(item);
    }

    /**
     * Writes the deleted flag as "1" or "0". A null item list still produces the RESOURCE element,
     * just without ITEM children.
     */
    public final void writeXml(final Document doc, final Element parent) {
        final Element resource = doc.createElement("RESOURCE");
        resource.setAttribute("Id", new StringBuilder().append(this.resourceId).toString());
        resource.setAttribute("IsDelete", this.deleted ? "1" : "0");
        parent.appendChild(resource);
        if (this.items == null) return;
        for (int i = 0; i < this.items.size(); ++i) {
            ((ResourceItem) this.items.elementAt(i)).writeXml(doc, resource);
        }
    }

    /**
     * Discards the current items before reading, so the entry ends up with only the ITEM children
     * of node. A later ITEM with a repeated Id replaces the earlier one, and a missing or
     * non-numeric Id attribute throws out of the method.
     */
    public final void readXml(final Node node) {
        final NodeList children = node.getChildNodes();
        this.items = new Vector();
        for (int i = 0; i < children.getLength(); ++i) {
            final Node child = children.item(i);
            if (child.getNodeName().compareTo("ITEM") != 0) continue;
            final int itemId = Integer.parseInt(child.getAttributes().getNamedItem("Id").getNodeValue());
            final ResourceItem item = new ResourceItem(itemId, this);
            item.readXml(child);
            this.addItem(item);
        }
    }

    public final Bitmap getBitmap() {
        final ResourceItem first = this.firstItem();
        if (first == null) return null;
        return first.getBitmap();
    }

    /**
     * With both caps zero, the chunk is built but not used and a plain BitmapDrawable is returned.
     * A single nonzero cap is enough to take the nine-patch path.
     */
    public final Drawable getDrawable() {
        final ResourceItem temp = this.firstItem();
        if (temp == null) return null;
        final Drawable retval;
        // serialized nine-patch chunk whose stretch regions come from the cap sizes
        final byte[] ninePatchChunk = new byte[84];
        ninePatchChunk[0] = 1;
        ninePatchChunk[1] = 2;
        ninePatchChunk[2] = 2;
        ninePatchChunk[3] = 9;
        ninePatchChunk[12] = 25;
        ninePatchChunk[16] = 26;
        ninePatchChunk[20] = 23;
        ninePatchChunk[24] = 24;
        // Each cap size is kept as a little-endian 4-byte int.
        putInt(ninePatchChunk, 32, temp.capWidth);
        putInt(ninePatchChunk, 36, temp.capWidth + 1);
        putInt(ninePatchChunk, 40, temp.capHeight);
        putInt(ninePatchChunk, 44, temp.capHeight + 1);
        ninePatchChunk[48] = 1;
        ninePatchChunk[52] = 1;
        ninePatchChunk[56] = 1;
        ninePatchChunk[60] = 1;
        ninePatchChunk[64] = 1;
        ninePatchChunk[68] = 1;
        ninePatchChunk[72] = 1;
        ninePatchChunk[76] = 1;
        ninePatchChunk[80] = 1;
        if (temp.capHeight == 0 && temp.capWidth == 0) {
            retval = new BitmapDrawable(temp.getBitmap());
        } else {
            retval = new NinePatchDrawable(temp.getBitmap(), ninePatchChunk, new Rect(), "");
        }
        return retval;
    }

    public final String getEncodedImage() {
        final ResourceItem first = this.firstItem();
        if (first == null) return null;
        return first.getEncodedImage();
    }
}
