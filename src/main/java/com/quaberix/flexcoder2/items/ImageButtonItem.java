/*
 * Button item drawn as a bitmap or a solid color, with a text view layered over it, switching
 * between a normal and a selected look. A non-empty data value puts the button in a group:
 * touching it records the group name on the current page and marks it checked, and clearIfMatches
 * unchecks it for a matching name. onTouchEvent arms a one-second long-press timer on the Handler
 * that HandlerInitRunnable creates. When maskEnabled is set, it reacts only to fully opaque
 * pixels. Text, margin and image-layout changes are posted to the UI thread through small
 * runnables that read this item's fields.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.BitmapCache;
import com.quaberix.flexcoder2.config.FontCache;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.Row;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ImageButtonItem extends ItemBase {
	TextView textView;
	ImageView imageView;
	
	public ImageSource normalSource;
	public ImageSource selectedSource;
	
	public String text;
	public String textAttribute;
	
	public Bitmap normalImage;
	public Bitmap selectedImage;
	
	/**
	 * Fit scale as a percentage of the normal bitmap. loadNormalImage sets it to 0 when no bitmap
	 * is found, and getWidth2 and getHeight2 then fall back to double the bitmap size.
	 */
	public int scale = 100;

	/**
	 * When set, touches count only on opaque pixels of the shown bitmap.
	 */
	public boolean maskEnabled = false;
	public boolean checked = false;
	/**
	 * Group name. A non-empty value turns on the grouped, sticky-selection behavior.
	 */
	public String data = "";
	
	/**
	 * The image's placement in the item. LayoutImageRunnable and the mask hit test both read these
	 * two values.
	 */
	int verticalAlignment = Gravity.CENTER_VERTICAL;
	int horizontalAlignment = Gravity.CENTER_HORIZONTAL;
	private int textHorizontalAlignment = Gravity.CENTER_HORIZONTAL;
	private int textVerticalAlignment = Gravity.CENTER_VERTICAL;
	

	public ImageButtonItem(Context context, PageLayout parent, int level) {
		super(context, parent, level);

		typeName = ItemBase.TYPE_BUTTON;
		imageView = new ImageView(context);
		// The image and text both fill the item. The text view is added later, so it is drawn on
		// top of the image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(imageView, params);

		setGravity(Gravity.CENTER);
		
		textView = new TextView(context);
        textView.setTextSize(20);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        addView(textView, params2);
		
		normalSource = new ImageSource(-1);
		selectedSource = new ImageSource(-1);

		// handler stays null until this runnable runs on the UI thread. Until then, touches that
		// need it end in the catch of onTouchEvent.
		DynamicActivity.instance.runOnUiThread(new HandlerInitRunnable(this));
	}

	private void setText(String string) {
		this.text = string;
		
		// The label is updated on the UI thread. The runnable reads text when it runs, so the
		// latest call wins.
		DynamicActivity.instance.runOnUiThread(new TextUpdateRunnable(this));
	}
	
	public Handler handler;
	/**
	 * Set by LongPressRunnable once the hold time passes and cleared on each ACTION_DOWN. It keeps
	 * the following onTouch from also firing the base click.
	 */
	boolean longPressed = false;
	
	/**
	 * A single instance, so that removeCallbacks cancels exactly the callback posted on touch
	 * down.
	 */
	Runnable longPressRunnable = new LongPressRunnable(this);
	
	@Override
	public String getProperty(String name) {
		String property = super.getProperty(name);

		if (property == null) {
			if (name.compareTo(NORMAL_RESOURCE) == 0) {
				property = normalSource.serialize();
			}
			else if (name.compareTo(SELECTED_RESOURCE) == 0) {
				property = selectedSource.serialize();
			}
			else if (name.compareTo(MASK_ENABLE) == 0) {
				// Booleans are reported as "true" or "false", and alignments as their integer
				// gravity values.
				property = maskEnabled + "";
			}
			else if (name.compareTo(HORIZONTAL_ALIGNMENT) == 0) {
				property = horizontalAlignment + "";
			}
			else if (name.compareTo(VERTICAL_ALIGNMENT) == 0) {
				property = verticalAlignment + "";
			}
			else if (name.compareTo(IS_SELECTED) == 0) {
				property = checked + "";
			}
			else if (name.compareTo(GROUP_NAME) == 0) {
				property = data;
			}
			else if (name.compareTo(TEXT) == 0) {
				property = text;
			}
		} 

		return property;
	}

	@Override
	public void setCurrentRow(Row row) {
		super.setCurrentRow(row);

		String url = resolveTemplate(row, normalSource.getOriginalUrl());
		
		// Same URL rules as in the check item. A non-empty non-web value is parsed as a source,
		// and anything else is stored as the URL. The bitmap itself is not reloaded here.
		if (url.compareTo("") != 0 && !url.startsWith("http") && !url.startsWith("www")) {
			normalSource.parseSource(url);
		}
		else {
			normalSource.setUrl(url);
			
			if (url.startsWith("http") || url.startsWith("www")) {
				normalSource.setInputType(ImageSource.TYPE_URL);
			}
		}
		
		// The label is re-resolved from its template for each row.
		String text = resolveTemplate(row, textAttribute);
		
		setText(text);
	}
	
	@Override
	public void readXml(Node parent) {
		NodeList nodes = parent.getChildNodes();

		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeName().compareTo("PROPERTY") == 0) {
				String propName = n.getAttributes().getNamedItem("Name").getNodeValue();
				String value = n.getAttributes().getNamedItem("Value").getNodeValue();
				
				if (propName.compareTo("NormalResourceId") == 0) {
					int sourceId = Integer.parseInt(value);
					normalSource.setSourceId(sourceId);
					// The source reads its XML details before its bitmap is loaded, which also
					// recomputes the fit scale and posts the image layout.
					normalSource.readFromXml(n);
					loadNormalImage();
				}
				else if (propName.compareTo("SelectedResourceId") == 0) {
					int sourceId = Integer.parseInt(value);
					selectedSource.setSourceId(sourceId);
					// Unlike the normal image, the selected bitmap is loaded before readFromXml
					// runs.
					loadSelectedImage();
					selectedSource.readFromXml(n);
				}
				else if (propName.compareTo("VerticalAlignment") == 0) {
					verticalAlignment = DynamicActivity.gravityFromName(value, true);
				}
				else if (propName.compareTo("HorizontalAlignment") == 0) {
					horizontalAlignment = DynamicActivity.gravityFromName(value, false);
				}			
				else if (propName.compareTo(TEXT_VERTICAL_ALIGNMENT) == 0 ) {
					textVerticalAlignment = DynamicActivity.gravityFromName(value, true);
				} 						
				else if (propName.compareTo(TEXT_HORIZONTAL_ALIGNMENT) == 0) {
					textHorizontalAlignment = DynamicActivity.gravityFromName(value, false);					
				}	
				else if (propName.compareTo("MaskEnable") == 0) {
					boolean newState = Boolean.parseBoolean(value);
					if (maskEnabled != newState) {
						maskEnabled = newState;	
					}
				}
				else if (propName.compareTo(IS_SELECTED) == 0) {
					checked = Boolean.parseBoolean(value);
				}
				else if (propName.compareTo(GROUP_NAME) == 0) {
					data = value;
				}
				else if (propName.compareTo(TEXT) == 0) {
					setText(value);
					textAttribute = value;
				}
				else {
					super.readXml(n);
				}
			}
		}
		
        if (textView != null) {       	
        	// The text gravity combines the vertical and horizontal parts read above. A missing
        	// part keeps its centered default.
        	textView.setGravity(textVerticalAlignment | textHorizontalAlignment);
        	
        	// Margins are applied on the UI thread, once all properties have been read.
        	DynamicActivity.instance.runOnUiThread(new MarginUpdateRunnable(this));
        }

        // Grouped buttons loaded as selected start out showing the selected image. All others show
        // the normal one.
        if (hasData() && checked) {
        	updateSelectedImage();
        }
        else {
        	updateNormalImage();
        }
	}

	@Override
	public boolean setProperty(String name, String value) {
		// Returns true when the base class or one of this item's names accepted the property. For
		// any other name it returns false.
		boolean propertySet = super.setProperty(name, value);
		
		if (!propertySet) {
			if (name.compareTo(NORMAL_RESOURCE) == 0) {
				normalSource.parseSource(value);
				loadNormalImage();
				return true;
			}
			else if (name.compareTo(SELECTED_RESOURCE) == 0) {
				selectedSource.parseSource(value);
				loadSelectedImage();
				return true;
			}
			else if (name.compareTo(IS_SELECTED) == 0) {
				// Only the flag changes. The shown image keeps its current look until the next
				// touch, focus or blur.
				checked = Boolean.parseBoolean(value);
				return true;
			}
			else if (name.compareTo(GROUP_NAME) == 0) {
				this.data = value;
				return true;
			}
			else if (name.compareTo(TEXT) == 0) {
				setText(value);
				return true;
			}
		}
		else {
			return true;
		}
		
		return false;
	}
	
	@Override
	public void loadStyle(int styleId) {
		super.loadStyle(styleId);

		Typeface face = FontCache.instance.loadTypeface(styleClass);
		
        textView.setTypeface(face);
        textView.setTextColor(getColor());
        textView.setTextSize(AppUtils.textSizeToFit(parseFontSize(styleClass), face));
        // Text alignment is applied again after styling.
        textView.setGravity(textVerticalAlignment | textHorizontalAlignment);
	}
	
	private boolean hasData() {
		return data != null && data.compareTo("") != 0;
	}

	/**
	 * Looks up the normal bitmap by source id and fits it inside the item using the smaller axis
	 * percentage. Example: an item of 200x100 with a 50x50 bitmap gives 400 and 200, so scale is
	 * 200. Layout is posted only when a bitmap was found.
	 */
	private void loadNormalImage() {
		normalImage = BitmapCache.instance.getBitmap(this.normalSource.sourceId);
		scale = 0;
		
		if (normalImage != null) {
			int imageWidth = normalImage.getWidth();
			int imageHeight = normalImage.getHeight();
			
			int widthScale = this.width * 100 / imageWidth;
			int heightScale = this.height * 100 / imageHeight;
			
			this.scale = widthScale < heightScale ? widthScale : heightScale;
			
	        DynamicActivity.instance.runOnUiThread(new LayoutImageRunnable(this));
		}
	}
	
	private void loadSelectedImage() {
		selectedImage = BitmapCache.instance.getBitmap(selectedSource.sourceId);
	}	
	
	/**
	 * For TYPE_RESOURCE sources the url holds a color string, which replaces the bitmap as a solid
	 * background. A color that fails to parse throws, the exception is discarded, and the view
	 * keeps its previous look. Other types show the bitmap over a transparent background, and a
	 * missing bitmap leaves the view unchanged.
	 */
	private void updateNormalImage() {
		try {			
			if (normalSource != null) {
				if (normalSource.getInputType() == ImageSource.TYPE_RESOURCE) {
					imageView.setImageBitmap(null);
					imageView.setBackgroundColor(Color.parseColor(normalSource.url));
				}
				else {						
					if (normalImage != null) {
						imageView.setBackgroundColor(Color.TRANSPARENT);
						imageView.setImageBitmap(normalImage);
					}
				}
			}
		}
		catch (Exception ex) {
		}
	}
	
	/**
	 * Mirror of updateNormalImage for the selected source and bitmap.
	 */
	private void updateSelectedImage() {
		try {			
			if (selectedSource != null) {				
				if (selectedSource.getInputType() == ImageSource.TYPE_RESOURCE) {
					imageView.setImageBitmap(null);
					imageView.setBackgroundColor(Color.parseColor(selectedSource.url));
				}
				else {		
					if (selectedImage != null) {
						imageView.setBackgroundColor(Color.TRANSPARENT);
						imageView.setImageBitmap(selectedImage);
					}
				}
			}
		}
		catch (Exception ex) {
		}
	}

	/**
	 * Unchecks this button and restores its normal image only when it is grouped and its group
	 * name equals testValue. Buttons without a group never change.
	 */
	public void clearIfMatches(String testValue) {
		try {
			if (hasData() && data.compareTo(testValue) == 0) {
				checked = false;
				updateNormalImage();
			}
		}
		catch (Exception ex) {
			
		}
	}
		
	@Override
	public int getWidth2() {

		// Example: a 50-pixel-wide bitmap at scale 200 reports 100. With scale 0 it reports double
		// the width, and with no bitmap it reports 20.
		return normalImage != null ? ((scale == 0) ? normalImage.getWidth() * 2 : normalImage.getWidth() * scale / 100) : 20;
	}

	@Override
	public int getHeight2() {
		return normalImage != null ? ((scale == 0) ? normalImage.getHeight() * 2 : normalImage.getHeight() * scale / 100) : 20;
	}
	
	@Override
	public void onTouch() {
		// After a long press, the release does not also trigger the base touch behavior.
		if (!longPressed) {
			super.onTouch();
		}
		
		if (hasData()) {
			// Touching a grouped button records its group on the current page and keeps it
			// checked. A second touch therefore leaves it selected rather than toggling it.
			PageManager.instance.getCurrentPage().setGroupName(data);
			checked = true;
		}
		
		if (hasData() && checked) {
			updateSelectedImage();
		}
		else {
			updateNormalImage();
		}
	}	
	
	@Override
	public void onFocus() {
		super.onFocus();
		updateSelectedImage();
	}
	
	@Override
	public void onBlur() {
		super.onBlur();
		
		// A checked button keeps its selected look after losing focus.
		if (!checked) {
			updateNormalImage();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// Each press resets the long-press flag and schedules LongPressRunnable to run 1000 ms
			// later. The release cancels it, so only a hold of a second or more fires onLongClick.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				longPressed = false;
				handler.postDelayed(longPressRunnable, 1000);
			}
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				handler.removeCallbacks(longPressRunnable);
			}
			
			// Without a mask, every touch is consumed: down shows the selected image and up acts
			// as a tap.
			if (!maskEnabled) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					updateSelectedImage();
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					onTouch();
				}
				
				return true;		
			}
			
			int touchX = (int)event.getX();
			int touchY = (int)event.getY();
			
			// Hit testing uses the bitmap currently shown, which may be the selected one. A
			// drawable that is not a BitmapDrawable throws, and the catch then returns false.
			Bitmap bitmap =  ((BitmapDrawable)imageView.getDrawable()).getBitmap();			
	
			// Translate the touch point into the scaled bitmap's coordinates
			
			if (verticalAlignment == Gravity.CENTER_VERTICAL) {
				// Example: with height 200, a 50-pixel bitmap at scale 200 is drawn 100 high and
				// centered, so the offset is 50. A touchY of 120 becomes 70, and after the
				// division below it becomes 35.
				touchY = touchY - (height - bitmap.getHeight() * scale / 100) / 2;
			}
			else if (verticalAlignment == Gravity.BOTTOM) {
				touchY = touchY - (height - bitmap.getHeight() * scale / 100);
			}
				
			if (horizontalAlignment == Gravity.CENTER_HORIZONTAL) {
				touchX = touchX - (width - bitmap.getWidth() * scale / 100) / 2;
			}
			else if (horizontalAlignment == Gravity.RIGHT) {
				touchX = touchX - (width - bitmap.getWidth() * scale / 100);
			}
	
			// Converts from drawn pixels back to bitmap pixels by undoing the scale.
			touchX = touchX * 100 / scale;
			touchY = touchY * 100 / scale;
			
			// A point outside the bitmap makes getPixel throw, and the catch then returns false.
			int color = bitmap.getPixel(touchX, touchY);
			
			// Only fully opaque pixels count as a hit. A partly transparent edge is treated as a
			// miss.
			if (Color.alpha(color) == 255) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					updateSelectedImage();
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					onTouch();
				}
		
				return true;	
			}
			else {
				// A touch on a transparent area restores the normal image and is not consumed, so
				// it can reach views underneath.
				updateNormalImage();
			}			
		}
		catch (Exception ex) {
		}
		
		return false;
	}

}
