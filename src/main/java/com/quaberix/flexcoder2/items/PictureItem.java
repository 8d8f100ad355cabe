/*
 * Picture item that shows an image from an ImageSource and saves or loads its settings as PROPERTY
 * elements. updateImage picks the path by source type. URL sources go to BitmapCache through
 * ImageLayoutTask on the UI thread. Cached sources are loaded at once, get a fit ratio, and are
 * placed by ImageLayoutApplyTask. Resource sources paint a background color. The helper tasks
 * share the package-private fields imageView, loadingView and self. The spinner is added through
 * onDismiss and removed on onShow and onHide.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.Refreshable;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.c.PageEvent;
import com.quaberix.flexcoder2.c.StateListener;
import com.quaberix.flexcoder2.layout.SpinnerView;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PictureItem extends ItemBase implements
        StateListener, Refreshable {
    /**
     * Set only by the cached branch of updateImage and null when that load fails; getWidth2,
     * getHeight2 and ImageLayoutApplyTask read it.
     */
    public Bitmap bitmap;
    /**
     * Both sources start with id -1, which readXml never writes through setSourceId and which
     * makes toXml omit the error resource.
     */
    public ImageSource resource;
    public ImageSource errorResource;

    /**
     * Created lazily on the UI thread by LoadingViewAdder.
     */
    SpinnerView loadingView;

    /**
     * Only center, top and bottom (and center, left, right horizontally) become layout rules in
     * the layout tasks; other gravities add none.
     */
    public int verticalAlignment = Gravity.CENTER_VERTICAL;
    int horizontalAlignment = Gravity.CENTER_HORIZONTAL;
    /**
     * These flags are boxed and unboxed in conditions, so assigning null would throw. toXml writes
     * each flag only when it is true.
     */
    public Boolean scaleToFit = false;
    public Boolean showLoading = false;
    public Boolean cropToFill = false;
    /**
     * Fit percentage of the cached bitmap. updateImage sets it to 0 before loading, and getWidth2
     * and getHeight2 treat 0 as double size.
     */
    public int imageRatio = 100;
	/**
	 * CENTER_CROP and FIT_CENTER map to those scale types; any other string gives FIT_XY.
	 */
	public String imageScaleType = "FIT_CENTER";
	/**
	 * Handed to BitmapCache.display by ImageLayoutTask.
	 */
	PictureItem self;
	ZoomableImageView imageView;

    public PictureItem(Context context, PageLayout parentPage, int screenIndex) {
        super(context, parentPage, screenIndex);
        typeName = TYPE_PICTURE;
        self = this;

        resource = new ImageSource(-1);
        errorResource = new ImageSource(-1);

        // Default size is the screen width by 150 until XML or layout changes it.
        setSize(DynamicActivity.instance.getScreenWidth(), 150);

        imageView = new ZoomableImageView(context);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageView, params2);
    }

    private void hideLoadingView() {
        // Posting lets callers on any thread hide the spinner.
        DynamicActivity.instance.runOnUiThread(new LoadingViewRemover(this));
    }

    private void attachClickListener() {
        // Each call installs a new listener, which replaces the previous one on the view.
        setOnClickListener(new ItemClickListener(this));
    }
	private void setImageScaleType(String type){
		imageScaleType = type;
		applyScaleType();
	}
	private void applyScaleType()
	{
		 if("CENTER_CROP".equals(imageScaleType)){
			 imageView.setScaleType(ScaleType.CENTER_CROP);
		 }
		 else if("FIT_CENTER".equals(imageScaleType)){
			 imageView.setScaleType(ScaleType.FIT_CENTER);
		 }
		 else{
			 imageView.setScaleType(ScaleType.FIT_XY);
		 }
	}
    /**
     * The base result wins; only when it is null does this fall back to the serialized resource or
     * the scale type name. Other names stay null.
     */
    @Override
    public String resolveProperty(String propertyName) {
        String result = super.resolveProperty(propertyName);
        if (result == null) {
            if (propertyName.compareTo(RESOURCE) == 0) {
                if (resource != null)
                    result = resource.serialize();
            } else {
            	if(propertyName.equals("Image Scale Type"))
            		result = this.imageScaleType;
            		
            }
        }
        return result;

    }

    /**
     * ResourceId, both alignments and the scale type are always written. ErrorResourceId is
     * written only when set, and the flags only when true, so a missing flag reads back as false.
     * Scale type is written last, so readXml applies it after SCALE_TO_FIT and it decides the
     * final scale type.
     */
    @Override
    public Element toXml(Document doc, Element parent) {
        Element elem = super.toXml(doc, parent);
        Element property;
        property = doc.createElement("PROPERTY");
        property.setAttribute("Name", "ResourceId");
        property.setAttribute("Value", "" + resource.sourceId);
        resource.writeToXml(property);
        elem.appendChild(property);

        property = doc.createElement("PROPERTY");
        property.setAttribute("Name", "VerticalAlignment");
        property.setAttribute("Value", DynamicActivity.gravityToName(
                verticalAlignment, true));
        elem.appendChild(property);

        property = doc.createElement("PROPERTY");
        property.setAttribute("Name", "HorizontalAlignment");
        property.setAttribute("Value", DynamicActivity.gravityToName(
                horizontalAlignment, false));
        elem.appendChild(property);

        if (errorResource != null && errorResource.sourceId != -1) {
            property = doc.createElement("PROPERTY");
            property.setAttribute("Name", "ErrorResourceId");
            property.setAttribute(
                    "Value",
                    ""
                            + ((errorResource != null) ? errorResource.sourceId
                            : -1));
            if (errorResource != null)
                errorResource.writeToXml(property);
            elem.appendChild(property);
        }

        if (scaleToFit) {
            property = doc.createElement("PROPERTY");
            property.setAttribute("Name", SCALE_TO_FIT);
            property.setAttribute("Value", "" + scaleToFit);
            elem.appendChild(property);
        }
        if (cropToFill) {
            property = doc.createElement("PROPERTY");
            property.setAttribute("Name", ZOOMING_ENABLE);
            property.setAttribute("Value", "" + cropToFill);
            elem.appendChild(property);
        }
        if (showLoading) {
            property = doc.createElement("PROPERTY");
            property.setAttribute("Name", INDICATOR_ENABLE);
            property.setAttribute("Value", "" + showLoading);
            elem.appendChild(property);
        }
        
        property = doc.createElement("PROPERTY");
        property.setAttribute("Name", "Image Scale Type");
        property.setAttribute("Value", this.imageScaleType);
        elem.appendChild(property);

        return elem;
    }


    /**
     * Any exception from the onTouch lookup is caught, so the item still initializes without a
     * click listener. Then the base init runs, the image loads and the scale type is applied.
     */
    @Override
    public void initialize() {
        try {
            if (getEventHandler(EventBinding.onTouch).actions.size() > 0) {
                attachClickListener();
            }

        } catch (Exception ex) {
            PictureItem.class.getName();
            String message = "exeception => "
                    + StackTraces.stackTraceToString(ex);
            FlexLog.debug();

        }

        super.initialize();
        updateImage();
        applyScaleType();
        invalidate();
    }

    public void applyImageStyle(PageEvent page) {
        imageView.setListener(page);
    }

    /**
     * tableRow must not be null, since its toString is called first. A template URL is resolved
     * against the row. A non-empty result that does not start with http or www is parsed as a
     * source. Otherwise it is set as the URL, and the type becomes TYPE_URL only for http or www;
     * an empty result keeps the old type. Zoom is reset before reloading.
     */
    @Override
    public void setCurrentRow(Row tableRow) {
        PictureItem.class.getName();
        String message = "tableRow => " + tableRow.toString();
        FlexLog.debug();
        super.setCurrentRow(tableRow);
        String url = resource.getOriginalUrl();
        String r = resource.serialize();
        if (url != null && url.compareTo("") != 0) {
            r = resolveTemplate(tableRow, resource.getOriginalUrl());
        }
        if (r != null) {

            if (r.compareTo("") != 0 && !r.startsWith("http")
                    && !r.startsWith("www")) {
                resource.parseSource(r);
            } else {
                resource.setUrl(r);
                if (r.startsWith("http") || r.startsWith("www"))
                    resource.setInputType(ImageSource.TYPE_URL);
            }
        }
        imageView.resetZoom();
        updateImage();
        Log.e("createTreeGroup", "loadResourceImage : " + resource.serialize());
        try {
            if (getEventHandler(EventBinding.onTouch).actions.size() > 0) {
                attachClickListener();
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Properties apply in document order. ResourceId and ErrorResourceId must be integers, or
     * parseInt throws. Setting SCALE_TO_FIT or ZOOMING_ENABLE to false only records the flag and
     * leaves the view as it is. Unknown names go to the base reader.
     */
    @Override
    public void readXml(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String name = child.getNodeName();

            if (name.compareTo("PROPERTY") == 0) {
                name = child.getAttributes().getNamedItem("Name").getNodeValue();
                String value = child.getAttributes().getNamedItem("Value")
                        .getNodeValue();

                if (name.compareTo("ResourceId") == 0) {
                    int resId = Integer.parseInt(value);
                    if (resId != -1) {
                        // updateImage runs here only for a real id, but updateLayout runs after
                        // every ResourceId element.
                        resource.setSourceId(resId);
                        updateImage();
                    }
                    resource.readFromXml(child);
                    updateLayout();

                } else if (name.compareTo("ErrorResourceId") == 0) {
                    int resId = Integer.parseInt(value);
                    if (resId != -1) {
                        errorResource.setSourceId(resId);
                    }
                    errorResource.readFromXml(child);
                } else if (name.compareTo("VerticalAlignment") == 0) {
                    verticalAlignment = DynamicActivity.gravityFromName(value,
                            true);
                } else if (name.compareTo("HorizontalAlignment") == 0) {
                    horizontalAlignment = DynamicActivity.gravityFromName(value,
                            false);
                } else if (name.compareTo(SCALE_TO_FIT) == 0) {
                    boolean prop = Boolean.parseBoolean(value);
                    if (scaleToFit != prop) {
                        scaleToFit = prop;
                        if (prop) {
                            imageView.setScaleType(ScaleType.FIT_XY);
                        }
                    }
                } else if (name.compareTo(INDICATOR_ENABLE) == 0) {
                    boolean prop = Boolean.parseBoolean(value);
                    if (showLoading != prop)
                        showLoading = prop;
                } else if (name.compareTo(ZOOMING_ENABLE) == 0) {
                    boolean prop = Boolean.parseBoolean(value);
                    if (cropToFill != prop) {
                        cropToFill = prop;
                        if (prop) {
                            if (imageView != null) {
                                imageView.zoomEnabled = true;
                            }
                        }
                    }
                } else {
                	if("Image Scale Type".equals(name))
                	{
                		this.setImageScaleType(value);
                	}
                	else
                	{
                		super.readXml(child);
                	}
                }

            }

        }

    }

    /**
     * Returns true whenever the base handles the name. Otherwise only RESOURCE, which reparses and
     * reloads then relays out, and the scale type are accepted; any other name returns false.
     */
    @Override
    public boolean setProperty(String propertyName, String propertyValue) {
        if (!super.setProperty(propertyName, propertyValue)) {
        	
            if (propertyName.compareTo(RESOURCE) == 0) {
                resource.parseSource(propertyValue);
                updateImage();
                updateLayout();
                return true;
            }
            else if(propertyName.equals("Image Scale Type"))
            {
            	setImageScaleType(propertyValue);
            	return true;
            }
             else
                 return false;
        }
      else{
    	  return true;
      }
    }


    @Override
    public void onShow() {
        // The spinner is removed and the image refit each time the item is shown.
        hideLoadingView();
        if (imageView != null) {
            imageView.fitToView();
        }
    }

    @Override
    public void onHide() {
        hideLoadingView();

    }

    @Override
    public String getProperty(String propertyName) {
        // Returns the resolved path, while resolveProperty returns the serialized source.
        if (propertyName.compareTo(RESOURCE) == 0 && resource != null) {
            return resource.getResolvedPath();
        }
        return super.getProperty(propertyName);
    }

    /**
     * For example, a 400-pixel-wide bitmap at ratio 50 gives 200 and at ratio 0 gives 800; with no
     * bitmap the result is 20.
     */
    @Override
    public int getWidth2() {
        if (bitmap != null) {
            if (imageRatio == 0)
                return bitmap.getWidth() * 2;
            return bitmap.getWidth() * imageRatio / 100;
        }
        return 20;
    }

    @Override
    public int getHeight2() {
        if (bitmap != null) {
            if (imageRatio == 0)
                return bitmap.getHeight() * 2;
            return bitmap.getHeight() * imageRatio / 100;
        }
        return 20;
    }

    /**
     * Picks the display path from the resource's input type; other types change nothing.
     */
    public void updateImage() {
        PictureItem.class.getName();
        String message = "ResourceType = " + resource.getInputType();
        FlexLog.debug();
        if (resource.getInputType() == ImageSource.TYPE_URL) {
            DynamicActivity.instance.runOnUiThread(new ImageLayoutTask(this));
        } else if (resource.getInputType() == ImageSource.TYPE_CACHED) {
            // Reset before loading so a failed load leaves the ratio at 0, which getWidth2 reads
            // as double size.
            imageRatio = 0;
            bitmap = resource.loadBitmap(this);
            if (bitmap != null) {
                int l = DynamicActivity.instance.parseDimension(marginLeft);
                int r = DynamicActivity.instance.parseDimension(marginRight);
                int t = DynamicActivity.instance.parseDimension(marginTop);
                int b = DynamicActivity.instance
                        .parseDimension(marginBottom);
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // percentage at which the bitmap fits inside the item minus its margins
                int wr = (width - (l + r)) * 100 / w;
                int hr = (height - (t + b)) * 100 / h;

                if (wr < hr)
                    imageRatio = wr;
                else
                    imageRatio = hr;

                Log.i("AppMaker.Picture", "id:" + this.getId() + "-imageratio:" + imageRatio);

                PictureItem.class.getName();
                FlexLog.debug();
                DynamicActivity.instance.runOnUiThread(new ImageLayoutApplyTask(
                        this));
                applyScaleType();
            } else {
                DynamicActivity.instance.runOnUiThread(new ImageClearTask(this));
            }
        } else if (resource.getInputType() == ImageSource.TYPE_RESOURCE) {
            // The source's url is read as a color string, and Color.parseColor throws
            // IllegalArgumentException on an unknown value.
            imageView.setBackgroundColor(Color.parseColor(resource.url));
        }

    }

    /**
     * Compares the view's getWidth() before the base update with the width field after it, and
     * reloads the image only when they differ.
     */
    @Override
    public void updateLayout() {
        int originalItemWidth = this.getWidth();

        super.updateLayout();
        if (originalItemWidth != width) {
            updateImage();
        }
    }

    @Override
    public void refresh() {
        // updateImage runs on the UI thread and then posts its own layout tasks.
        DynamicActivity.instance.runOnUiThread(new ImageRefreshTask(this));
    }

    /**
     * The image loader calls this when the image has to be fetched: the spinner is shown.
     */
    @Override
    public void onDismiss() {
        // The adder does nothing unless showLoading is true.
        DynamicActivity.instance.runOnUiThread(new LoadingViewAdder(this));
    }

}
