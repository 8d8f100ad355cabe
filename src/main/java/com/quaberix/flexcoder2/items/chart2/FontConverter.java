/*
 * Builds a TextFont from the name, style and size in ChartDataSourceArgs, mapping the style name
 * to a TextFont style constant.
 */
package com.quaberix.flexcoder2.items.chart2;

import com.evnezo.NChart.TextFont;
import com.quaberix.flexcoder2.items.chart.ChartDataSourceArgs;

public final class FontConverter {
	private ChartDataSourceArgs args;

	public FontConverter(ChartDataSourceArgs args) {
		this.args = args;
	}

	public final TextFont toFont() {
		String name = args.getName();
		String style = args.getStyle();
		int size = TextFont.STYLE_NORMAL;

		// Matching is exact and case-sensitive. "BOLD", "BOLD_ITALIC", "ITALIC" and "NORMAL" are
		// accepted; anything else, including null or "bold", throws a RuntimeException.
		if ("BOLD".equals(style))
            size = TextFont.STYLE_BOLD;
        else if ("BOLD_ITALIC".equals(style))
            size = TextFont.STYLE_BOLD_ITALIC;
        else if ("ITALIC".equals(style))
            size = TextFont.STYLE_ITALIC;
        else if ("NORMAL".equals(style)) size = TextFont.STYLE_NORMAL;
        else {
            RuntimeException exception = new RuntimeException("Given Style value[" + style + "] " + "is not valid for nchart");
            throw exception;
        }
        return new TextFont(name, size, args.getSize());
    }
}
