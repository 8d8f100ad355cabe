/*
 * Each read resolves the given name against one Row with ItemBase.resolveTemplate, then converts
 * the string. Colours go through ColorValue with gray as the fallback, ints and doubles through
 * NumberParser, and booleans by an exact match with "True". An instance is bound either to a row
 * directly or to the first row of a DataSource.
 */
package com.quaberix.flexcoder2.items.chart;

import android.graphics.Color;

import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.chart2.ColorValue;

/**
 * Reads and translates properties from a row.
 */
public final class PropertyReader {

	private Row node;

	/**
	 * Only the first row is used. A null source leaves node null, so every read passes a null row
	 * to ItemBase.resolveTemplate.
	 */
	public PropertyReader(final DataSource source) {
		if (source != null) {
			this.node = source.getRow(0);
		}
	}

	public PropertyReader(Row row) {
		this.node = row;
	}

	public final int readColor(final String name) {
		return new ColorValue(this.readString(name), Color.GRAY).toColor();
	}

	public final ChartDataSourceArgs readGradient(
			final String fontName, final String fontStyle, final String fontSize) {
		// Builds a ChartDataSourceArgs from the resolved font name and style and a size that is
		// read as an int and then passed through the default mapper.
		return new ChartDataSourceArgs(this.readString(fontName),
				this.readString(fontStyle), ColorMapHolder.DEFAULT_MAPPER.map(this.readInt(fontSize)));
	}

	public final int readInt(final String name) {
		// A missing or unparsable value becomes the fallback 0.
		return NumberParser.parseIntOrDefault(this.readString(name), 0);
	}

	public final String readString(final String name) {
		return ItemBase.resolveTemplate(this.node, name);
	}

	public final boolean readBoolean(final String string) {
		// The comparison is case-sensitive, so "true" or "TRUE" read as false.
		return "True".equals(ItemBase.resolveTemplate(this.node, string));
	}

	public final double readDouble(final String pointLabelOpacity) {
		return NumberParser.parseDouble(readString(pointLabelOpacity));
	}

}
