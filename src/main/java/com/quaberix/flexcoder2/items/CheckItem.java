/*
 * Checkbox item that shows one of two bitmaps beside a text label and keeps its live state in
 * value2 as "1" or "0". Properties arrive from XML through readXml, by name through setProperty,
 * or per data row through setCurrentRow, which resolves the templates held in checked and
 * textAttribute. Each state change posts CheckImageRunnable to the UI thread to swap the bitmap.
 * Loading the normal image computes a fit scale that CheckLayoutRunnable applies to the views.
 * Clicks reach onTouch through CheckClickListener, and onTouch toggles the state and fires
 * onChange.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.FontCache;
import com.quaberix.flexcoder2.data.Row;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class CheckItem extends ItemBase {
    ImageView imageView;
    TextView textView;
    public Bitmap normalImage;
    public Bitmap selectedImage;
    public ImageSource normalSource;
    public ImageSource selectedSource;
    /**
     * Raw IsCheck value as read from XML, possibly a row template. setCurrentRow resolves it into
     * value2, and toXml writes it back unchanged.
     */
    public String checked;
    /**
     * Fit scale as a percentage of the normal bitmap's size. updateImage resets it to 0 when there
     * is no bitmap.
     */
    public int scale;
    /**
     * Live checked state, either "1" or "0". It starts as "1", so a new item begins checked.
     */
    public String value2;
    public String text;
    /**
     * Header template that setCurrentRow resolves into text for each row.
     */
    public String textAttribute;
    /**
     * Gravity value from HorizontalAlignment. CheckLayoutRunnable tests it against Gravity.RIGHT
     * to pick a side for the image.
     */
    public int alignment;

    /**
     * Builds the default layout: the image at the start, vertically centered, and the text placed
     * after it by a rule that refers to the image view's id. The item takes the full screen width
     * and a height of 150. Both image sources start with id -1.
     */
    public CheckItem(final Context context, final PageLayout parent, final int level) {
        super(context, parent, level);
        this.scale = 100;
        this.value2 = "1";
        this.text = "";
        this.textAttribute = "";
        this.typeName = ItemBase.TYPE_CHECKBOX;
        this.normalSource = new ImageSource(-1);
        this.selectedSource = new ImageSource(-1);
        this.setSize(DynamicActivity.instance.getScreenWidth(), 150);
        (this.imageView = new ImageView(context)).setId(1);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(9);
        params.addRule(15);
        params.setMargins(5, 0, 0, 0);
        this.addView(this.imageView, params);
        (this.textView = new TextView(context)).setId(2);
        final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        // The text's position depends on the image view's id, so the id set on the image must stay
        // unique within this item.
        params2.addRule(1, this.imageView.getId());
        params2.addRule(15);
        params2.setMargins(10, 0, 0, 0);
        this.addView(this.textView, params2);
        this.setOnClickListener(new CheckClickListener(this));
    }

    /**
     * Keeps the new text even when the label update throws; any exception from setText is
     * discarded.
     */
    private void setText(final String string) {
        this.text = string;
        if (this.textView != null) {
            try {
                this.textView.setText(this.text);
            } catch (final Exception ex) {
            }
        }
    }

    /**
     * Treats "1" or "true" as checked and any other non-null value as unchecked. A null value
     * leaves value2 as it is, but the bitmap refresh is still posted.
     */
    private void setChecked(final String value) {
        if (value != null) {
            if (value.compareTo("1") == 0 || value.compareTo("true") == 0) {
                this.value2 = "1";
            } else {
                this.value2 = "0";
            }
        }
        DynamicActivity.instance.runOnUiThread(new CheckImageRunnable(this));
    }

    /**
     * Loads the normal bitmap and fits it inside the item while keeping its aspect ratio, using
     * the smaller of the two axis percentages. Example: an item of 300x150 with a 60x60 image
     * gives widthScale 500 and heightScale 250, so scale is 250 and the image is drawn 150x150.
     * Without a bitmap it returns with scale 0 and posts no layout change.
     */
    private void updateImage() {
        this.scale = 0;
        this.normalImage = this.normalSource.getBitmap();
        if (this.normalImage == null) {
            return;
        }
        final int imageWidth = this.normalImage.getWidth();
        final int imageHeight = this.normalImage.getHeight();
        final int widthScale = this.width * 100 / imageWidth;
        final int heightScale = this.height * 100 / imageHeight;
        this.scale = ((widthScale < heightScale) ? widthScale : heightScale);
        this.updateLayout();
        // The natural bitmap size is passed along because the runnable multiplies it by scale when
        // it runs.
        DynamicActivity.instance.runOnUiThread(new CheckLayoutRunnable(this, imageWidth, imageHeight));
    }

    @Override
    public final String getProperty(final String name) {
        // Base-class properties take priority. This class is asked only when the base returns
        // null.
        String property = super.getProperty(name);
        if (property == null) {
            if (name.compareTo(ItemBase.NORMAL_RESOURCE) == 0) {
                if (this.normalSource != null) {
                    property = this.normalSource.serialize();
                }
            } else if (name.compareTo(ItemBase.SELECTED_RESOURCE) == 0) {
                if (this.selectedSource != null) {
                    property = this.selectedSource.serialize();
                }
            } else if (name.compareTo(ItemBase.IS_CHECK) == 0) {
                if (this.value2 != null) {
                    // Reports the state as "1" or "0" whatever form value2 holds, and a null
                    // value2 reads as "0".
                    if (this.value2.compareTo("1") == 0 || this.value2.compareTo("true") == 0) {
                        property = "1";
                    } else {
                        property = "0";
                    }
                } else {
                    property = "0";
                }
            } else if (name.compareTo(ItemBase.HEADER) == 0) {
                // Returns the resolved label text, not the template kept in textAttribute.
                property = this.text;
            }
        }
        return property;
    }

    @Override
    public final Element toXml(final Document xmlDocument, final Element rootElement) {
        // Adds this item's PROPERTY children to the element returned by the base class. The names
        // match those that readXml recognizes.
        final Element propertyElement = super.toXml(xmlDocument, rootElement);
        final Element normalSourceElement = xmlDocument.createElement("PROPERTY");
        normalSourceElement.setAttribute("Name", "NormalResourceId");
        normalSourceElement.setAttribute("Value", this.normalSource.sourceId + "");
        this.normalSource.writeToXml(normalSourceElement);
        propertyElement.appendChild(normalSourceElement);
        final Element selectedSourceElement = xmlDocument.createElement("PROPERTY");
        selectedSourceElement.setAttribute("Name", "SelectedResourceId");
        selectedSourceElement.setAttribute("Value", this.selectedSource.sourceId + "");
        this.selectedSource.writeToXml(selectedSourceElement);
        propertyElement.appendChild(selectedSourceElement);
        final Element checkedElement = xmlDocument.createElement("PROPERTY");
        checkedElement.setAttribute("Name", "IsCheck");
        // Writes the raw checked value read from XML, not the live toggle state in value2.
        checkedElement.setAttribute("Value", this.checked);
        propertyElement.appendChild(checkedElement);
        final Element textElement = xmlDocument.createElement("PROPERTY");
        textElement.setAttribute("Name", "Header");
        // Writes the currently displayed text rather than textAttribute.
        textElement.setAttribute("Value", this.text);
        propertyElement.appendChild(textElement);
        final Element alignmentElement = xmlDocument.createElement("PROPERTY");
        alignmentElement.setAttribute("Name", "HorizontalAlignment");
        alignmentElement.setAttribute("Value", this.alignment + "");
        propertyElement.appendChild(alignmentElement);
        return propertyElement;
    }

    @Override
    public final void setCurrentRow(final Row row) {
        super.setCurrentRow(row);
        // A resolved value that is non-empty and starts with neither "http" nor "www" is parsed as
        // a source descriptor. Otherwise it is stored as a URL, and the URL input type is set only
        // for web addresses. An empty result is stored as is, and the input type is left
        // untouched.
        final String url = resolveTemplate(row, this.normalSource.getOriginalUrl());
        if (url.compareTo("") != 0 && !url.startsWith("http") && !url.startsWith("www")) {
            this.normalSource.parseSource(url);
        } else {
            this.normalSource.setUrl(url);
            if (url.startsWith("http") || url.startsWith("www")) {
                this.normalSource.setInputType(ImageSource.TYPE_URL);
            }
        }
        // The image is reloaded before the state and text are resolved, so each row can change the
        // normal bitmap and its fit.
        this.updateImage();
        this.setChecked(resolveTemplate(row, this.checked));
        this.setText(resolveTemplate(row, this.textAttribute));
    }

    @Override
    public final void readXml(final Node parent) {
        final NodeList nodes = parent.getChildNodes();
        // Walks the direct children and acts only on PROPERTY nodes. Each of them must carry both
        // Name and Value attributes, and a missing one throws before any branch runs.
        for (int i = 0; i < nodes.getLength(); ++i) {
            final Node n = nodes.item(i);
            if (n.getNodeName().compareTo("PROPERTY") == 0) {
                final String propName = n.getAttributes().getNamedItem("Name")
                        .getNodeValue();
                final String value = n.getAttributes().getNamedItem("Value")
                        .getNodeValue();
                if (propName.compareTo("NormalResourceId") == 0) {
                    final int sourceId = Integer.parseInt(value);
                    // An id of -1 means no resource. The source keeps its current id, and
                    // readFromXml still reads the rest of the node.
                    if (sourceId != -1) {
                        this.normalSource.setSourceId(sourceId);
                        this.updateImage();
                    }
                    this.normalSource.readFromXml(n);
                } else if (propName.compareTo("SelectedResourceId") == 0) {
                    final int sourceId = Integer.parseInt(value);
                    if (sourceId != -1) {
                        this.selectedSource.setSourceId(sourceId);
                        // The selected bitmap is fetched up front only for cached sources. Other
                        // input types leave selectedImage as it was.
                        if (this.selectedSource.getInputType() == ImageSource.TYPE_CACHED) {
                            this.selectedImage = this.selectedSource.getBitmap();
                        }
                    }
                    this.selectedSource.readFromXml(n);
                } else if (propName.compareTo("IsCheck") == 0) {
                    try {
                        // A failure while applying the state is ignored, and the raw value is
                        // still kept in checked.
                        this.setChecked(value);
                    } catch (final Exception ex) {
                    }
                    this.checked = value;
                } else if (propName.compareTo("Header") == 0) {
                    // The header becomes both the displayed text and the template that
                    // setCurrentRow resolves later.
                    this.setText(value);
                    this.textAttribute = value;
                } else if (propName.compareTo("HorizontalAlignment") == 0) {
                    this.alignment = DynamicActivity.gravityFromName(value, false);
                    // Reruns the fit so that the layout runnable places the image on the new side.
                    this.updateImage();
                } else {
                    // Unknown properties go one node at a time to the base class.
                    super.readXml(n);
                }
            }
        }
    }

    @Override
    public final boolean setProperty(final String name, final String value) {
        // Returns true straight away when the base class accepts the name. Otherwise it returns
        // whether one of this item's names matched.
        boolean propertySet = super.setProperty(name, value);
        if (!propertySet) {
            if (name.compareTo(ItemBase.NORMAL_RESOURCE) == 0) {
                this.normalSource.parseSource(value);
                this.updateImage();
                // The explicit refresh makes the image view show the newly parsed bitmap when the
                // item is unchecked.
                DynamicActivity.instance.runOnUiThread(new CheckImageRunnable(this));
                propertySet = true;
            } else if (name.compareTo(ItemBase.SELECTED_RESOURCE) == 0) {
                this.selectedSource.parseSource(value);
                // The selected bitmap is fetched here whatever the input type, unlike in readXml.
                this.selectedImage = this.selectedSource.getBitmap();
                this.updateLayout();
                DynamicActivity.instance.runOnUiThread(new CheckImageRunnable(this));
                propertySet = true;
            } else if (name.compareTo(ItemBase.IS_CHECK) == 0) {
                try {
                    this.setChecked(value);
                    propertySet = true;
                } catch (final Exception ex) {
                    // IsCheck counts as handled even when applying it throws.
                    propertySet = true;
                }
            } else if (name.compareTo(ItemBase.HEADER) == 0) {
                this.setText(value);
                propertySet = true;
            } else {
                propertySet = false;
            }
            return propertySet;
        }
        return true;
    }

    @Override
    public final void loadStyle(final int styleId) {
        // The base style is loaded first, so the label uses the styleClass and color as they stand
        // afterwards. The font size is fitted to the loaded typeface.
        super.loadStyle(styleId);
        final Typeface face = FontCache.instance.loadTypeface(this.styleClass);
        this.textView.setTypeface(face);
        this.textView.setTextColor(this.getColor());
        this.textView.setTextSize(
                AppUtils.textSizeToFit(parseFontSize(this.styleClass), face));
    }

    @Override
    public final int getWidth2() {
        // Natural bitmap width, ignoring scale, or 20 when no normal image is loaded.
        return (this.normalImage != null) ? this.normalImage.getWidth() : 20;
    }

    @Override
    public final int getHeight2() {
        // Natural bitmap height, or 20 when no normal image is loaded.
        return (this.normalImage != null) ? this.normalImage.getHeight() : 20;
    }

    @Override
    public final void onTouch() {
        // Any value other than "1" counts as unchecked, so the toggle always ends in "1" or "0".
        if (this.value2.compareTo("1") == 0) {
            this.setChecked("0");
        } else {
            this.setChecked("1");
        }
        // onChange fires right after the refresh is posted, so handlers already see the new value2
        // through getProperty.
        this.fireEvent(EventBinding.onChange);
    }
}
