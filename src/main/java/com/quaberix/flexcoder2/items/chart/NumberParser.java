/*
 * Static helpers that parse chart style strings with fallbacks and resolve templates against a
 * data source.
 */
package com.quaberix.flexcoder2.items.chart;

import android.util.Log;

import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.items.ItemBase;

public final class NumberParser {
	/**
	 * A comma is accepted as the decimal separator, so "3,5" becomes 3.5. Null or unparsable text
	 * logs a warning and yields 0.
	 */
	public static double parseDouble(String localize) {
		double val = 0;

		try {
			val = Double.parseDouble(localize.replace(',', '.'));
		} catch (Exception ex) {
			Log.w("Chart", "Invalid double data cannot be parsed.[" + localize + "]");
		}

		return val;
	}

	/**
	 * Null, "abc" or "1.5" all return defaultInt; "12" returns 12.
	 */
	public static Integer parseIntOrDefault(String string, int defaultInt) {
		Integer result = defaultInt;
		
		try {
			result = Integer.parseInt(string);
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * Templates resolve against row 0 of the source's result; with a null source the text comes
	 * back unchanged.
	 */
	public static String localize(String text, DataSource dataSource) {
		if(dataSource != null) return ItemBase.resolveTemplate(dataSource.buildResult().getRow(0), text);
		return text;
	}
}
