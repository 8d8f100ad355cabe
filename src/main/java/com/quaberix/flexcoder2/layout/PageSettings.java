/*
 * Holds the layout and behaviour properties of one page as package-visible fields that
 * PropertyReader fills by property name and reads back as text. Copies are made field by field
 * through a private all-argument constructor, and since every field is a primitive, a String or an
 * enum constant, a copy shares no mutable state with its source.
 */
package com.quaberix.flexcoder2.layout;

import java.io.Serializable;

/**
 * Layout properties of a page. Defaults: vertical, visible, enabled, not wrapped, not clipped,
 * anchored Top/Left, spacing "0". Strings without defaults stay null, numbers stay 0, and the
 * scroll and selection flags stay false.
 */
final class PageSettings implements Serializable, Cloneable {
	String cssId;
	String cssClass;
	String cssStyle;
	String cssName;
	String value;
	String textColor;
	int dataSourceId;
	String verticalPosition;
	String horizontalPosition;
	String verticalAnchor;
	String horizontalAnchor;
	Orientation orientation;
	boolean visible;
	boolean enabled;
	boolean wrapContent;
	boolean clipped;
	/**
	 * Filled from the PAGING_SIZE property.
	 */
	int offsetX;
	/**
	 * Filled from the MAX_ITEM_SIZE property.
	 */
	int offsetY;
	/**
	 * Spacing is kept as the raw property text, not parsed into a number.
	 */
	String horizontalSpacing;
	String verticalSpacing;
	boolean lockScroll;
	boolean pagingScroll;
	boolean snapEnabled;
	boolean fixedFocus;
	boolean readOnly;

	PageSettings() {
		orientation = Orientation.VERTICAL;
		visible = true;
		wrapContent = false;
		clipped = false;
		enabled = true;
		verticalPosition = "Top";
		horizontalPosition = "Left";
		horizontalAnchor = "Left";
		verticalAnchor = "Top";
		horizontalSpacing = "0";
		verticalSpacing = "0";
	}

	/**
	 * Called only by clone; arguments must follow the order used there, since many neighbouring
	 * parameters share a type and a swap would still compile.
	 */
	private PageSettings(Orientation inOrientation, String inCssId,
			String inCssClass, String inCssStyle, String inCssName,
			String inValue, String inTextColor, int inDataSourceId,
			String inVerticalPosition, String inHorizontalPosition,
			String inVerticalAnchor, String inHorizontalAnchor,
			boolean inVisible, boolean inEnabled, boolean inWrapContent,
			boolean inClipped, int inOffsetX, int inOffsetY,
			String inHorizontalSpacing, String inVerticalSpacing,
			boolean inLockScroll, boolean inPagingScroll, boolean inSnapEnabled,
			boolean inFixedFocus, boolean inReadOnly) {
		orientation = inOrientation;
		cssId = inCssId;
		cssClass = inCssClass;
		cssStyle = inCssStyle;
		cssName = inCssName;
		value = inValue;
		textColor = inTextColor;
		dataSourceId = inDataSourceId;
		verticalPosition = inVerticalPosition;
		horizontalPosition = inHorizontalPosition;
		verticalAnchor = inVerticalAnchor;
		horizontalAnchor = inHorizontalAnchor;
		visible = inVisible;
		enabled = inEnabled;
		wrapContent = inWrapContent;
		clipped = inClipped;
		offsetX = inOffsetX;
		offsetY = inOffsetY;
		horizontalSpacing = inHorizontalSpacing;
		verticalSpacing = inVerticalSpacing;
		lockScroll = inLockScroll;
		pagingScroll = inPagingScroll;
		snapEnabled = inSnapEnabled;
		fixedFocus = inFixedFocus;
		readOnly = inReadOnly;
	}

	/**
	 * Case-sensitive: only exactly "Horizontal" gives HORIZONTAL, so "horizontal" or any other
	 * text yields VERTICAL, and a null argument throws NullPointerException.
	 */
	static Orientation parseOrientation(String orientation) {
		return orientation.equals("Horizontal") ? Orientation.HORIZONTAL
				: Orientation.VERTICAL;
	}

	/**
	 * Inverse of parseOrientation, so parsing the returned name restores the same constant.
	 */
	final String orientationName() {
		return this.orientation == Orientation.HORIZONTAL ? "Horizontal"
				: "Vertical";
	}

	/**
	 * Builds a new object instead of calling super.clone, so the declared
	 * CloneNotSupportedException is never thrown here.
	 */
	@Override
	protected final Object clone() throws CloneNotSupportedException {
		return new PageSettings(orientation, cssId, cssClass, cssStyle,
				cssName, value, textColor, dataSourceId, verticalPosition,
				horizontalPosition, verticalAnchor, horizontalAnchor, visible,
				enabled, wrapContent, clipped, offsetX, offsetY,
				horizontalSpacing, verticalSpacing, lockScroll, pagingScroll,
				snapEnabled, fixedFocus, readOnly);
	}
}
