/*
 * Shows clickable, centred text whose content may be a template filled from the current row. The
 * template stays in text. The string to show goes through updateText into pendingText and reaches
 * the TextView only when LabelTextUpdater runs. XML, setProperty and setCurrentRow all supply text
 * this way. loadStyle applies the style class's typeface, colour and fitted size.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.FontCache;
import com.quaberix.flexcoder2.data.Row;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class LabelItem extends ItemBase {

	/**
	 * Template text as read from XML; setCurrentRow resolves it against each row, while
	 * setProperty leaves it unchanged.
	 */
	public String text;
	String pendingText;
	TextView label;

	public LabelItem(Context context, PageLayout parent, int id) {
		super(context, parent, id);
		typeName = TYPE_LABEL_BUTTON;
		setSize(80, 80);
		label = new TextView(context);
		label.setTextSize(20f);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		label.setLayoutParams(lp);
		label.setPadding(10, 0, 10, 0);
		label.setTextColor(Color.BLACK);
		label.setGravity(Gravity.CENTER);
		label.setOnClickListener(new LabelClickListener(this));
		addView(label);
	}

	@Override
	public final String resolveProperty(String tag) {
		String value = super.resolveProperty(tag);
		// Falls back to pendingText only when the base class returns null and the tag is TEXT, so
		// any value the base resolves, even for TEXT, wins.
		if ((value != null) || (tag.compareTo(TEXT) != 0)) {
			return value;
		} else {
			return pendingText;
		}
	}

	/**
	 * pendingText is stored first so resolveProperty sees it at once; the view itself changes
	 * later, on the UI thread.
	 */
	private void updateText(String text) {
		pendingText = text;
		DynamicActivity.instance.runOnUiThread(new LabelTextUpdater(this));
	}

	@Override
	public final void initialize() {
		super.initialize();
	}

	@Override
	public final void setCurrentRow(Row row) {
		super.setCurrentRow(row);
		updateText(resolveTemplate(row, text));
	}

	@Override
	public final void readXml(Node node) {
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeName().compareTo("PROPERTY") == 0) {
				String name = n.getAttributes().getNamedItem("Name").getNodeValue();
				String value = n.getAttributes().getNamedItem("Value").getNodeValue();
				if (name.compareTo("Text") == 0) {
					updateText(value);
					text = value;
					continue;
				}
				super.readXml(n);
			}
		}
	}

	@Override
	public final boolean setProperty(String name, String value) {
		boolean ret = super.setProperty(name, value);
		// Only a name the base class did not handle counts as text; the template in text stays, so
		// the next setCurrentRow overwrites this value.
		if (!ret && name.compareTo(TEXT) == 0) {
			updateText(value);
			ret = true;
		}
		return ret;
	}

	@Override
	public final void loadStyle(int id) {
		super.loadStyle(id);
		Typeface tf = FontCache.instance.loadTypeface(styleClass);
		label.setTypeface(tf);
		label.setTextColor(getColor());
		label.setTextSize(AppUtils.textSizeToFit(parseFontSize(styleClass), tf));
		label.setGravity(Gravity.CENTER);
		refreshBackground();
	}

	@Override
	public final int getWidth2() {
		return width;
	}

	@Override
	public final int getHeight2() {
		// Fixed at 70 whatever the item's own height, unlike getWidth2.
		return 70;
	}

}
