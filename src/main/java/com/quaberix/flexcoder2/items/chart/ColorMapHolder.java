/*
 * Holds the shared, reassignable default IndexMapper that chart code uses to map font sizes.
 */
package com.quaberix.flexcoder2.items.chart;

public final class ColorMapHolder {

	public static IndexMapper DEFAULT_MAPPER = new ColorIndexMapper();
	
}
