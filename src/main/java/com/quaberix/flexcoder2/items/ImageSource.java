/*
 * Describes where an image comes from and loads its bitmap through BitmapCache. parseSource
 * accepts a semicolon-separated "type;id;url" string, a single http or www URL, a "[*!"-prefixed
 * local file path or a long Base64 blob. The last two are decoded into a bitmap, which is
 * registered with DynamicActivity.instance.appSettings under the string's hash code. serialize
 * writes the three-field form, while writeToXml and readFromXml carry only the input type and URL.
 */
package com.quaberix.flexcoder2.items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.BitmapCache;
import com.quaberix.flexcoder2.config.Refreshable;
import com.quaberix.flexcoder2.data.Base64Codec;
import com.quaberix.flexcoder2.data.ResourceEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class ImageSource
{
    public static int TYPE_CACHED   = 1;
    public static int TYPE_URL      = 2;
    public static int TYPE_RESOURCE = 3;
    public static String LOCAL_PREFIX = "local:";

    /**
     * Kept as one object across id changes: setSourceId creates it once and afterwards only
     * updates its id.
     */
    public ResourceEntry cachedImage;
    public int sourceId;
    public int inputType = TYPE_CACHED;
    public  String url;

    /**
     * Set only by readFromXml, so it keeps the URL as loaded even if setUrl later changes url.
     */
    public String originalUrl;

    public ImageSource(int sourceId) {
        init(ImageSource.TYPE_CACHED, sourceId,"");
    }

    public ImageSource(String sourceUrl)
    {
       parseSource(sourceUrl);
    }

    private void init(int kind, int sourceId, String url)
    {
        this.inputType  = kind;
        this.url = url;
        setSourceId(sourceId);
    }

    public final Bitmap loadBitmap(Refreshable owner) {
        // URL sources go through the cache instance with the owner passed in; every other input
        // type is fetched by sourceId.
        return (inputType == TYPE_URL) ? BitmapCache.instance.loadBitmap(owner, url) :
                                         BitmapCache.getBitmap(sourceId);
    }

    public final String getResolvedPath() {
        return BitmapCache.getText(sourceId);
    }

    public final Element writeToXml(Element xmlNode)
    {
        // write image source properties to xml
        xmlNode.setAttribute("InputType", "" + inputType);
        // sourceId is not written, so a node read back with readFromXml leaves sourceId as it was.
        xmlNode.setAttribute("Url", url);

        return xmlNode;
    }

    public final void setSourceId(int id)
    {
        sourceId = id;
        if(cachedImage == null)
            cachedImage = new ResourceEntry(id);
        else
            cachedImage.setId(id);
    }

    public final void parseSource(String sourceUrl)
    { // 1. parse image url and assign properties
        // Any exception, including a non-numeric type or id, is swallowed, and fields not yet
        // assigned keep their values.
        try
        {
            int         type = -1;
            int           id = -1;
            String       url = null;

            String[] sourceProperties = AppUtils.splitOnChar(sourceUrl, ';');

            // With three or more fields, only the first three are used: "1;42;logo.png" gives
            // inputType 1, sourceId 42 and url "logo.png".
            if(sourceProperties.length >= 3) {  // image source will have at least 3 properties;
                type = Integer.parseInt(sourceProperties[0]);
                id   = Integer.parseInt(sourceProperties[1]);
                url  = String.valueOf(sourceProperties[2]);
                init(type, id, url);
            }
            else if(sourceProperties.length == 1 && (sourceProperties[0].startsWith("http") || sourceProperties[0].startsWith("www")))
            { // It's a web hosted image
                // A single field starting with http or www becomes a URL source with no id.
                type = ImageSource.TYPE_URL;
                id = -1;
                url = sourceProperties[0];
                init(type, id, url);
            }
            else if(sourceUrl.startsWith("[*!"))
            { // Local bitmap path with "[*!" prefix
                // The hash of the full string, prefix included, keys the resource, so the same
                // path reuses the entry found by findById instead of decoding the file again.
                int sourceId = sourceUrl.hashCode();
                ResourceEntry iResource = DynamicActivity.instance.appSettings.findById(sourceId);

                if(iResource != null)
                {
                    inputType = ImageSource.TYPE_CACHED;
                    setSourceId(iResource.getId());
                    return;
                } // END: is in resource pool

                // The three-character prefix is stripped to get the file path. An IOException
                // leaves the bitmap null, and that null is still added.
                File  imgFile = new  File(sourceUrl.substring(3));
                Bitmap bt   = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;

                    FileInputStream inputStream = new FileInputStream(imgFile);
                    try {
                        bt = BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        inputStream.close();
                    }
                } catch(IOException fnf) {}

                iResource = DynamicActivity.instance.appSettings.add(sourceId, bt);  //add it to the table
                iResource.deleted  = true;

                inputType = ImageSource.TYPE_CACHED;
                setSourceId(iResource.getId());
            }

            // This check is independent of the branches above and runs after any of them, so any
            // string longer than 500 characters is also looked up by hash and, if new, decoded as
            // Base64.
            if(sourceUrl.length() > 500) // have a blob image
            {
                int    sourceId = sourceUrl.hashCode();
                ResourceEntry iResource = DynamicActivity.instance.appSettings.findById(sourceId);
                if(iResource != null)
                {
                    inputType = ImageSource.TYPE_CACHED;
                    setSourceId(iResource.getId());
                }
                else
                { // decode blob to bitmap
                    byte[] bt  = Base64Codec.decode(sourceUrl.getBytes());

                    ByteArrayInputStream binStream	= new ByteArrayInputStream(bt);
                    Bitmap iBitmap                  = null;
                    try {
                        // A decoding failure is printed and a null bitmap is stored under the
                        // hash.
                        iBitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
                    } catch(Exception ms) {
                        ms.printStackTrace();
                    }

                    iResource = DynamicActivity.instance.appSettings.add(sourceId, iBitmap);  //add it to the table
                    iResource.deleted = true;

                    inputType = ImageSource.TYPE_CACHED;
                    setSourceId(iResource.getId());
                }
            } // end have blob image
        } catch(Exception exc) {}
    } // end parseSource

    public final void readFromXml(Node xmlNode)
    { // 1. Read image source properties from xml
        NamedNodeMap attr = xmlNode.getAttributes();
        if(attr.getNamedItem("InputType") != null) {
            String strinputType = attr.getNamedItem("InputType").getNodeValue();
            inputType = Integer.parseInt(strinputType);
        }

        if(attr.getNamedItem("Url") != null) {
            // Only attributes that are present are applied; a missing one keeps the current value.
            originalUrl = url = attr.getNamedItem("Url").getNodeValue(); // read image Url
        }
    }

    public final String serialize() {
        // Produces the "type;id;url" form that the first branch of parseSource reads back; a null
        // url is written as "null".
        return new StringBuilder().append(inputType).append(";").append(
                                   sourceId).append(";").append(
                                   url).toString();
    }

    public final void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Bitmap getBitmap() {
        // Unlike loadBitmap, a URL source here goes through download, with no owner.
        return (inputType == TYPE_URL) ? BitmapCache.instance.download(url) :
                                         BitmapCache.getBitmap(sourceId);
    }

    public final void reload() {
        // Re-applies the current id, which refreshes cachedImage in place.
        setSourceId(sourceId);
    }

    public final String getOriginalUrl() { return originalUrl; }

    public final int getInputType() {
        return inputType;
    }
}
