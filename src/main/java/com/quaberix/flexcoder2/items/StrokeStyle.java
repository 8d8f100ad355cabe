package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Blackboard item: hosts a SketchView that fills its bounds and gives it the background colour,
 * pen colour and pen size read from the item's properties. Colours are hex codes, with or without
 * a leading '#'. View updates are posted to the UI thread.
 */
public final class StrokeStyle extends ItemBase {

	private String backgroundColor = "#ffffff";
	private String penColor = "#000000";
	private String penSize = "1";
	SketchView sketchView;

	public StrokeStyle(Context context, PageLayout parent, int id) {
		super(context, parent, id);
		typeName = TYPE_BLACKBOARD;
		setSize(80, 80);

		sketchView = new SketchView(context, this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(sketchView, lp);
	}

	private static int parseColor(String code) {
		return Color.parseColor(code.startsWith("#") ? code : "#" + code);
	}

	public final int getBackgroundColor() {
		return parseColor(backgroundColor);
	}

	public final int getStrokeColor() {
		return parseColor(penColor);
	}

	public final float getStrokeWidth() {
		return Float.parseFloat(penSize);
	}

	/**
	 * Wipes every stroke drawn so far (Clear Blackboard).
	 */
	public final void clear() {
		DynamicActivity.instance.runOnUiThread(new SketchTask(this, true));
	}

	private void applyStyle() {
		DynamicActivity.instance.runOnUiThread(new SketchTask(this, false));
	}

	@Override
	public final String resolveProperty(String name) {
		String value = super.resolveProperty(name);
		if (value == null) {
			if (name.compareTo(BACKGROUND_COLOR) == 0) {
				value = backgroundColor;
			} else if (name.compareTo(PEN_TEXT_COLOR) == 0) {
				value = penColor;
			} else if (name.compareTo(PEN_SIZE) == 0) {
				value = penSize;
			}
		}
		return value;
	}

	@Override
	public final void readXml(Node node) {
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeName().compareTo("PROPERTY") == 0) {
				String name = n.getAttributes().getNamedItem("Name").getNodeValue();
				String value = n.getAttributes().getNamedItem("Value").getNodeValue();
				if (name.compareTo(BACKGROUND_COLOR) == 0) {
					backgroundColor = value;
				} else if (name.compareTo(PEN_TEXT_COLOR) == 0) {
					penColor = value;
				} else if (name.compareTo(PEN_SIZE) == 0) {
					penSize = value;
				} else {
					super.readXml(n);
				}
			}
		}
		applyStyle();
	}

	@Override
	public final boolean setProperty(String name, String value) {
		if (super.setProperty(name, value)) {
			return true;
		}
		if (name.compareTo(BACKGROUND_COLOR) == 0) {
			backgroundColor = value;
		} else if (name.compareTo(PEN_TEXT_COLOR) == 0) {
			penColor = value;
		} else if (name.compareTo(PEN_SIZE) == 0) {
			penSize = value;
		} else {
			return false;
		}
		applyStyle();
		return true;
	}

	/**
	 * Clears the drawing or reapplies the style on the UI thread.
	 */
	static final class SketchTask implements Runnable {
		final StrokeStyle owner;
		final boolean clear;

		SketchTask(StrokeStyle owner, boolean clear) {
			this.owner = owner;
			this.clear = clear;
		}

		@Override
		public final void run() {
			try {
				if (clear) {
					owner.sketchView.clearPath();
				} else {
					owner.sketchView.applyStyle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
