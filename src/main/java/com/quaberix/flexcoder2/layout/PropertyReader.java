package com.quaberix.flexcoder2.layout;

import com.quaberix.flexcoder2.items.ItemBase;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Accumulates into one PageSettings across calls. Every setValue and readSettings changes the same
 * instance.
 */
final class PropertyReader {
	/**
	 * Properties with these names are also passed on to the controller's base settings.
	 */
	private String[] propertyNames = { "Bg Resource Id", "Value", "CSS Id",
			"Visible", "Enable", "DataSourceId", "TextColor" };
	private TreeView controller;
	private PageSettings settings;

	PropertyReader(TreeView tree) {
		this.controller = tree;
		settings = new PageSettings();
	}

	final PageSettings getSettings() {
		return settings;
	}

	final PageSettings readSettings(Node root) {
		// Returned only if cloning fails. Otherwise the result is a snapshot of the accumulated
		// settings, so values from earlier reads carry over unless overwritten.
		PageSettings result = new PageSettings();

		NodeList md = root.getChildNodes();
		for (int h = 0; h < md.getLength(); h++) {
			Node i = md.item(h);
			if (i.getNodeName().equals("PROPERTY")) {
				// Each PROPERTY must have both Name and Value attributes. A missing one makes
				// getNamedItem return null and throws.
				String key = i.getAttributes().getNamedItem("Name")
						.getNodeValue();
				String value = i.getAttributes().getNamedItem("Value")
						.getNodeValue();
				setValue(key, value);
				boolean contains = false;
				for (String propertyName : propertyNames) {
					// Stops at the first matching name.
					contains |= propertyName.equals(key);
					if (contains) {
						break;
					}
				}
				if (contains) {
					controller.loadBaseSettings(i);
				}
			}
		}

		try {
			result = (PageSettings) settings.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return result;
	}

	final String getValue(String key) {
		// Keys not listed return null, including the CSS keys setValue stores. Offsets match by
		// prefix, so a key that only starts with OFFSET_X reads offsetX, while setValue would
		// ignore it.
		return key.equals(ItemBase.ORIENTATION) ? settings.orientationName()
				: key.equals(ItemBase.VALUE) ? settings.value
						: key.equals(ItemBase.TEXT_COLOR) ? settings.textColor
								: key.equals(ItemBase.DATA_SOURCE_ID) ? String
										.valueOf(settings.dataSourceId)
										: key.equals(ItemBase.VERTICAL_POSITION) ? settings.verticalPosition
												: key.equals(ItemBase.HORIZONTAL_POSITION) ? settings.horizontalPosition
														: key.equals(ItemBase.VERTICAL_ANCHOR) ? settings.verticalAnchor
																: key.equals(ItemBase.HORIZONTAL_ANCHOR) ? settings.horizontalAnchor
																		: key.equals(ItemBase.VISIBLE) ? String
																				.valueOf(settings.visible)
																				: key.equals(ItemBase.ENABLED) ? String
																						.valueOf(settings.enabled)
																						: key.equals(ItemBase.WRAP_CONTENT) ? String
																								.valueOf(settings.wrapContent)
																								: key.equals(ItemBase.CLIPPED) ? String
																										.valueOf(settings.clipped)
																										: key.startsWith(ItemBase.OFFSET_X) ? String
																												.valueOf(settings.offsetX)
																												: key.startsWith(ItemBase.OFFSET_Y) ? String
																														.valueOf(settings.offsetY)
																														: null;
	}

	final void setValue(final String key, final String value) {
		// Unknown keys are ignored. Booleans are true only for "true" in any case. Non-integer
		// text for the numeric keys throws NumberFormatException, which aborts readSettings.
		if (key.equals(ItemBase.ORIENTATION)) {
			this.settings.orientation = PageSettings.parseOrientation(value);
		} else if (key.equals(ItemBase.CSS_ID)) {
			this.settings.cssId = value;
		} else if (key.equals(ItemBase.CSS_CLASS)) {
			this.settings.cssClass = value;
		} else if (key.equals(ItemBase.CSS_STYLE)) {
			this.settings.cssStyle = value;
		} else if (key.equals(ItemBase.CSS_NAME)) {
			this.settings.cssName = value;
		} else if (key.equals(ItemBase.VALUE)) {
			this.settings.value = value;
		} else if (key.equals(ItemBase.TEXT_COLOR)) {
			this.settings.textColor = value;
		} else if (key.equals(ItemBase.DATA_SOURCE_ID)) {
			this.settings.dataSourceId = Integer.parseInt(value);
		} else if (key.equals(ItemBase.VERTICAL_POSITION)) {
			this.settings.verticalPosition = value;
		} else if (key.equals(ItemBase.HORIZONTAL_POSITION)) {
			this.settings.horizontalPosition = value;
		} else if (key.equals(ItemBase.VERTICAL_ANCHOR)) {
			this.settings.verticalAnchor = value;
		} else if (key.equals(ItemBase.HORIZONTAL_ANCHOR)) {
			this.settings.horizontalAnchor = value;
		} else if (key.equals(ItemBase.VISIBLE)) {
			this.settings.visible = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.ENABLED)) {
			this.settings.enabled = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.WRAP_CONTENT)) {
			this.settings.wrapContent = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.CLIPPED)) {
			this.settings.clipped = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.OFFSET_X)) {
			this.settings.offsetX = Integer.parseInt(value);
		} else if (key.equals(ItemBase.OFFSET_Y)) {
			this.settings.offsetY = Integer.parseInt(value);
		}
	}

	public final int getOffsetX() {
		return settings.offsetX;
	}

	public final int getOffsetY() {
		return settings.offsetY;
	}
}
