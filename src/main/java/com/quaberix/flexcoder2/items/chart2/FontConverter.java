package com.quaberix.flexcoder2.items.chart2;

import com.evnezo.NChart.o;
import com.quaberix.flexcoder2.items.chart.ChartDataSourceArgs;

public final class FontConverter {
	private ChartDataSourceArgs args;

	public FontConverter(ChartDataSourceArgs args) {
		this.args = args;
	}

	/**
	 * Style must be exactly BOLD, BOLD_ITALIC, ITALIC or NORMAL. Any other value, including null,
	 * throws RuntimeException.
	 */
	public final o toFont() {
		String name = args.getName();
		String style = args.getStyle();
		int size = o.f;

		if ("BOLD".equals(style))
            size = o.g;
        else if ("BOLD_ITALIC".equals(style))
            size = o.i;
        else if ("ITALIC".equals(style))
            size = o.h;
        else if ("NORMAL".equals(style)) size = o.f;
        else {
            RuntimeException exception = new RuntimeException("Given Style value[" + style + "] " + "is not valid for nchart");
            throw exception;
        }
        return new o(name, size, args.getSize());
    }
}
