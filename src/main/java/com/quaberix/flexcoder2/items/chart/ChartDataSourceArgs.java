package com.quaberix.flexcoder2.items.chart;

/**
 * A font as read from the style: name, style name (NORMAL, BOLD, ITALIC or BOLD_ITALIC) and size.
 */
public final class ChartDataSourceArgs {

	private final String name;
	private final String style;
	private final int size;

	public ChartDataSourceArgs(String name, String style, int size) {
		this.name = name;
		this.style = style;
		this.size = size;
	}

	public final String getName() {
		return name;
	}

	public final String getStyle() {
		return style;
	}

	public final int getSize() {
		return size;
	}
}
