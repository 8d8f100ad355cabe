/*
 * Maps named page properties to and from a PageSettings object that lives as long as the reader,
 * plus the TreeView's column count. readSettings walks the PROPERTY children of a node, stores
 * each Name/Value pair through setValue, also passes the names in propertyNames to the tree's base
 * loader, and returns a copy of the accumulated settings. getValue reads the same fields back as
 * text, and the offset getters expose the two integers.
 */
package com.quaberix.flexcoder2.layout;

import com.quaberix.flexcoder2.items.ItemBase;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class PropertyReader {
	/**
	 * Properties stored here that are also handed to controller.loadBaseSettings; a name not
	 * listed is kept only in settings.
	 */
	private String[] propertyNames = { "Bg Resource Id", "Value", "CSS Id",
			"Visible", "Enable", "DataSourceId", "TextColor", ItemBase.MARGIN_TOP,
			ItemBase.MARGIN_BOTTOM, ItemBase.MARGIN_LEFT, ItemBase.MARGIN_RIGHT };
	/**
	 * Names the base loader reads as literals, and names ItemBase has no constant for.
	 */
	static final String CSS_ID = "CSS Id";
	static final String TEXT_COLOR = "TextColor";
	static final String DATA_SOURCE_ID = "DataSourceId";
	static final String CSS_CLASS = "CSS Class";
	static final String CSS_STYLE = "CSS Style";
	static final String CSS_NAME = "CSS Name";
	static final String CLIPPED = "Clipped";
	static final String LOCK_SCROLL = "Lock Scroll";
	static final String SNAP = "Snap";
	static final String READ_ONLY = "Read Only";
	private TreeView controller;
	/**
	 * A single instance accumulates across readSettings calls, so a value read from an earlier
	 * node persists unless a later node sets the same name.
	 */
	private PageSettings settings;

	PropertyReader(TreeView tree) {
		this.controller = tree;
		settings = new PageSettings();
	}

	/**
	 * Returns the live object, not a copy, so later setValue calls show through it.
	 */
	final PageSettings getSettings() {
		return settings;
	}

	final PageSettings readSettings(Node root) {
		// This fresh object is returned only if cloning fails, which PageSettings.clone never
		// does.
		PageSettings result = new PageSettings();

		NodeList md = root.getChildNodes();
		for (int h = 0; h < md.getLength(); h++) {
			Node i = md.item(h);
			if (i.getNodeName().equals("PROPERTY")) {
				// Each PROPERTY element needs both Name and Value attributes; a missing one makes
				// getNamedItem return null and the call throws NullPointerException.
				String key = i.getAttributes().getNamedItem("Name")
						.getNodeValue();
				String value = i.getAttributes().getNamedItem("Value")
						.getNodeValue();
				// Local storage happens before the base loader sees the same node.
				setValue(key, value);
				boolean contains = false;
				// Stops at the first matching name.
				for (String propertyName : propertyNames) {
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
			// Returns a snapshot, so later reads do not change an object already handed out.
			result = (PageSettings) settings.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Chooses the first matching key in a fixed order; number and boolean fields come back via
	 * String.valueOf, so dataSourceId 7 reads as "7" and visible reads as "true" or "false".
	 */
	final String getValue(String key) {
		// Keys not listed return null, including the CSS keys setValue stores. Offsets match by
		// prefix, so a key that only starts with PAGING_SIZE reads offsetX, while setValue would
		// ignore it.
		return key.equals(ItemBase.THUMB_DIRECTION) ? settings.orientationName()
				: key.equals(ItemBase.VALUE) ? settings.value
						: key.equals(TEXT_COLOR) ? settings.textColor
								: key.equals(DATA_SOURCE_ID) ? String
										.valueOf(settings.dataSourceId)
										: key.equals(ItemBase.CONTENT_VERTICAL_ALIGNMENT) ? settings.verticalPosition
												: key.equals(ItemBase.CONTENT_HORIZONTAL_ALIGNMENT) ? settings.horizontalPosition
														: key.equals(ItemBase.VERTICAL_ALIGNMENT) ? settings.verticalAnchor
																: key.equals(ItemBase.HORIZONTAL_ALIGNMENT) ? settings.horizontalAnchor
																		: key.equals(ItemBase.VISIBLE) ? String
																				.valueOf(settings.visible)
																				: key.equals(ItemBase.ENABLE) ? String
																						.valueOf(settings.enabled)
																						: key.equals(ItemBase.WRAP_CONTENT) ? String
																								.valueOf(settings.wrapContent)
																								: key.equals(CLIPPED) ? String
																										.valueOf(settings.clipped)
																										: key.startsWith(ItemBase.PAGING_SIZE) ? String
																												.valueOf(settings.offsetX)
																												: key.startsWith(ItemBase.MAX_ITEM_SIZE) ? String
																														.valueOf(settings.offsetY)
																														: key.equals(ItemBase.CELL_SPACE_WIDTH) ? settings.horizontalSpacing
																																: key.equals(ItemBase.CELL_SPACE_HEIGHT) ? settings.verticalSpacing
																																		: key.equals(LOCK_SCROLL) ? String
																																				.valueOf(settings.lockScroll)
																																				: key.equals(ItemBase.PAGING) ? String
																																						.valueOf(settings.pagingScroll)
																																						: key.equals(SNAP) ? String
																																								.valueOf(settings.snapEnabled)
																																								: key.equals(ItemBase.KEEP_SELECTION) ? String
																																										.valueOf(settings.fixedFocus)
																																										: key.equals(READ_ONLY) ? String
																																												.valueOf(settings.readOnly)
																																												: key.equals(ItemBase.CELL_COUNT) ? String
																																														.valueOf(controller.columnCount)
																																														: null;
	}

	/**
	 * Keys match exactly and unknown keys are ignored. Integer keys use Integer.parseInt, so
	 * non-numeric text throws NumberFormatException and leaves the field unchanged; boolean keys
	 * use Boolean.parseBoolean, so "TRUE" gives true but "yes" or null gives false.
	 */
	final void setValue(final String key, final String value) {
		if (key.equals(ItemBase.THUMB_DIRECTION)) {
			// A null value throws here, since parseOrientation calls equals on it.
			this.settings.orientation = PageSettings.parseOrientation(value);
		} else if (key.equals(CSS_ID)) {
			this.settings.cssId = value;
		} else if (key.equals(CSS_CLASS)) {
			this.settings.cssClass = value;
		} else if (key.equals(CSS_STYLE)) {
			this.settings.cssStyle = value;
		} else if (key.equals(CSS_NAME)) {
			this.settings.cssName = value;
		} else if (key.equals(ItemBase.VALUE)) {
			this.settings.value = value;
		} else if (key.equals(TEXT_COLOR)) {
			this.settings.textColor = value;
		} else if (key.equals(DATA_SOURCE_ID)) {
			this.settings.dataSourceId = Integer.parseInt(value);
		} else if (key.equals(ItemBase.CONTENT_VERTICAL_ALIGNMENT)) {
			this.settings.verticalPosition = value;
		} else if (key.equals(ItemBase.CONTENT_HORIZONTAL_ALIGNMENT)) {
			this.settings.horizontalPosition = value;
		} else if (key.equals(ItemBase.VERTICAL_ALIGNMENT)) {
			this.settings.verticalAnchor = value;
		} else if (key.equals(ItemBase.HORIZONTAL_ALIGNMENT)) {
			this.settings.horizontalAnchor = value;
		} else if (key.equals(ItemBase.VISIBLE)) {
			this.settings.visible = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.ENABLE)) {
			this.settings.enabled = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.WRAP_CONTENT)) {
			this.settings.wrapContent = Boolean.parseBoolean(value);
		} else if (key.equals(CLIPPED)) {
			this.settings.clipped = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.PAGING_SIZE)) {
			// PAGING_SIZE and MAX_ITEM_SIZE feed offsetX and offsetY, read back through getOffsetX
			// and getOffsetY.
			this.settings.offsetX = Integer.parseInt(value);
		} else if (key.equals(ItemBase.MAX_ITEM_SIZE)) {
			this.settings.offsetY = Integer.parseInt(value);
		} else if (key.equals(ItemBase.CELL_SPACE_WIDTH)) {
			this.settings.horizontalSpacing = value;
		} else if (key.equals(ItemBase.CELL_SPACE_HEIGHT)) {
			this.settings.verticalSpacing = value;
		} else if (key.equals(LOCK_SCROLL)) {
			this.settings.lockScroll = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.PAGING)) {
			this.settings.pagingScroll = Boolean.parseBoolean(value);
		} else if (key.equals(SNAP)) {
			this.settings.snapEnabled = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.KEEP_SELECTION)) {
			this.settings.fixedFocus = Boolean.parseBoolean(value);
		} else if (key.equals(READ_ONLY)) {
			this.settings.readOnly = Boolean.parseBoolean(value);
		} else if (key.equals(ItemBase.CELL_COUNT)) {
			// Written to the tree rather than to settings, so the column count is not part of the
			// copy readSettings returns.
			this.controller.columnCount = Integer.parseInt(value);
		}
	}

	/**
	 * Reads the live settings, so the value reflects the latest setValue, not a returned copy.
	 */
	public final int getOffsetX() {
		return settings.offsetX;
	}

	public final int getOffsetY() {
		return settings.offsetY;
	}
}
