/*
 * Shows a label whose text can be a template filled from the current data row. text keeps the
 * template read from XML, while displayText holds what is shown, with literal backslash-n turned
 * into newlines. Each change is pushed to the AutoResizeTextView through a Runnable posted to the
 * UI thread. readXml applies the text, alignment and auto-fit settings, then sets gravity and
 * margins. loadStyle sets font, color and size and recomputes the line limit from the item height,
 * and toXml adds these settings after the base properties.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.FontCache;
import com.quaberix.flexcoder2.data.Row;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TextItem
extends ItemBase
{
/**
 * The template is read from XML, and setCurrentRow resolves it against each row, while setProperty
 * changes only displayText and leaves this template unchanged.
 */
public String text;
String displayText;
private int verticalAlignment = Gravity.TOP, horizontalAlignment = Gravity.LEFT;
AutoResizeTextView textView;
public boolean autoFit = false;

	public TextItem(Context context, PageLayout parent, int id) {
		super(context, parent, id);
		this.typeName = TYPE_LABEL;
		
		// The label starts as wide as the screen and wraps its content in height.
		this.setSize(DynamicActivity.instance.getScreenWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		this.textView = new AutoResizeTextView(context);
		this.textView.setText("");
		
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(textView, params);
	}

	/**
	 * A null text is ignored. An update is posted to the UI thread only when the shown text
	 * differs, so repeated rows that resolve to the same text cause no new post.
	 */
	private void setDisplayText(String text)
	{
		if(text == null)
			return;
		if(displayText == null)
		{
			displayText = text.replace("\\n", "\n");
			DynamicActivity.instance.runOnUiThread(new TextUpdater(this));
		}else if(displayText.compareTo(text) != 0)
		{
			displayText = text.replace("\\n", "\n");
			DynamicActivity.instance.runOnUiThread(new TextUpdater(this));
		}
	}

	@Override
	public final String resolveProperty(String key) {
		String value = super.resolveProperty(key);
			
		if(value == null)
		{
			// Only keys the base class leaves unresolved reach TEXT, which returns the shown text
			// rather than the template.
			if(key.compareTo(TEXT) == 0)
				value = displayText;
		}
		
		return value;
	}
	
	@Override
	public final Element toXml(Document doc, Element parentElem) {
		final Element propsElem = super.toXml(doc, parentElem);
		
		Element messageElem = doc.createElement("PROPERTY");
		messageElem.setAttribute("Name", "Text");
		// The shown text is saved, not the template in text, so a label filled from a row is
		// written with its resolved value.
		messageElem.setAttribute("Value", displayText);
		propsElem.appendChild(messageElem);

		Element verticalAlignElem = doc.createElement("PROPERTY");
		verticalAlignElem.setAttribute("Name", "VerticalAlignment");
		verticalAlignElem.setAttribute("Value", DynamicActivity.gravityToName(verticalAlignment, true));
		propsElem.appendChild(verticalAlignElem);

		Element horizontalAlignElem = doc.createElement("PROPERTY");
		horizontalAlignElem.setAttribute("Name", "HorizontalAlignment");
		horizontalAlignElem.setAttribute("Value", DynamicActivity.gravityToName(horizontalAlignment, false));
		propsElem.appendChild(horizontalAlignElem);
		
		Element autoFitElem = doc.createElement("PROPERTY");
		autoFitElem.setAttribute("Name", "AutoFit");
		autoFitElem.setAttribute("Value", String.valueOf(autoFit));
		propsElem.appendChild(autoFitElem);
		
		// Margins are written only when not exactly "0".
		if(this.marginTop.compareTo("0") != 0)
		{
			Element margin = doc.createElement("PROPERTY");
			margin.setAttribute("Name", MARGIN_TOP);
			margin.setAttribute("Value", this.marginTop);
			propsElem.appendChild(margin);
		}
		
		if(this.marginBottom.compareTo("0") != 0)
		{
			Element margin = doc.createElement("PROPERTY");
			margin.setAttribute("Name", MARGIN_BOTTOM);
			margin.setAttribute("Value", this.marginBottom);
			propsElem.appendChild(margin);
		}
		
		if(this.marginLeft.compareTo("0") != 0)
		{
			Element margin = doc.createElement("PROPERTY");
			margin.setAttribute("Name", MARGIN_LEFT);
			margin.setAttribute("Value", this.marginLeft);
			propsElem.appendChild(margin);
		}
		
		if(this.marginRight.compareTo("0") != 0)
		{
			Element margin = doc.createElement("PROPERTY");
			margin.setAttribute("Name", MARGIN_RIGHT);
			margin.setAttribute("Value", this.marginRight);
			propsElem.appendChild(margin);
		}
		
		return propsElem;
	}
	
	@Override
	public final void setCurrentRow(Row dataRow) {
		// The base row is set first, and the template is then resolved against that row and
		// trimmed. Any exception thrown while resolving or posting is swallowed, which leaves the
		// previous text and color in place.
		super.setCurrentRow(dataRow);
		try{
		setDisplayText(resolveTemplate(dataRow, this.text).trim());
		
		DynamicActivity.instance.runOnUiThread(new ColorUpdater(this));
		}
		catch(Exception ex){}
	}
	
	@Override
	public final void readXml(final Node node) {
		NodeList props = node.getChildNodes();
		for (int i = 0; i < props.getLength(); i++) {
			Node property = props.item(i);
			if(property.getNodeName().compareTo("PROPERTY") == 0)
			{
				String name = property.getAttributes().getNamedItem("Name").getNodeValue();
				String value = property.getAttributes().getNamedItem("Value").getNodeValue();
				
				// Text sets both the shown text and the template.
				if(name.compareTo("Text") == 0)
				{
					setDisplayText(value);
					text = value;
				}
				else if(name.compareTo("VerticalAlignment") == 0)
					verticalAlignment = DynamicActivity.gravityFromName(value, true);
				else if(name.compareTo("HorizontalAlignment") == 0)
					horizontalAlignment = DynamicActivity.gravityFromName(value, false);
				else if(name.compareTo("AutoFit") == 0)
				{
					final boolean c = Boolean.parseBoolean(value);
					// The view is updated on the UI thread only when the flag actually changes.
					if(autoFit != c)
					{
						autoFit = c;
						DynamicActivity.instance.runOnUiThread(new ValueAssigner(this));
					}
				}
				else
					super.readXml(property);
			}
		}
		
		// Gravity combines the two alignments read above, or top-left when none were read. Margins
		// are applied afterwards on the UI thread.
		textView.setGravity(horizontalAlignment | verticalAlignment);
		DynamicActivity.instance.runOnUiThread(new MarginUpdater(this));
	}
	
	@Override
	public final boolean setProperty(String key, String value) {
		final boolean handled = super.setProperty(key, value);
		// TEXT changes only what is shown and keeps the template in text, so the next
		// setCurrentRow replaces this value.
		if(!handled && key.compareTo(TEXT) == 0)
		{
			setDisplayText(value);
			return true;
		}
		
		return handled;
	}
	
	@Override
	public final void loadStyle(int id) {
		super.loadStyle(id);
		
		// The font comes from the style class, and the size is fitted to that typeface before it
		// is set. The line limit is recomputed last because the line height depends on the size.
		final Typeface type = FontCache.instance.loadTypeface(styleClass);
		textView.setTypeface(type);
		textView.setTextColor(getColor());
		textView.setTextSize(AppUtils.textSizeToFit(parseFontSize(styleClass), type));
		textView.setGravity(horizontalAlignment | verticalAlignment);
		updateMaxLines();
	}
	
	public final void updateMaxLines()
	{
		try
		{
			// The line limit is the item height divided by the line height, with a minimum of 1;
			// for example, a height of 100 with 28-pixel lines gives 3. A zero line height throws
			// ArithmeticException, which is caught and printed, leaving the old limit.
			int x = textView.getLineHeight();
			x = height/x;
			if(x <= 0)
				x = 1;
			this.textView.setMaxLines(x);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
