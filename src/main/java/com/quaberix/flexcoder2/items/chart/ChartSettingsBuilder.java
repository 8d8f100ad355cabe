package com.quaberix.flexcoder2.items.chart;

import android.graphics.Color;

import com.evnezo.NChart.ArrowOrientation;
import com.evnezo.NChart.SolidColorFill;
import com.evnezo.NChart.Tooltip;
import com.evnezo.NChart.VerticalAlignment;
import com.quaberix.flexcoder2.items.chart2.ColorValue;
import com.quaberix.flexcoder2.items.chart2.FontConverter;

/**
 * Each setter reads one named property through the reader and returns this for chaining. build
 * returns the same Tooltip instance, so calls made after build still change it.
 */
public final class ChartSettingsBuilder {

	 public static final int DEFAULT_COLOR = Color.parseColor("#CCCCCC");
	private PropertyReader reader;
	Tooltip settings = new Tooltip();

	public ChartSettingsBuilder(PropertyReader properties2) {
		this.reader =  properties2;
	}

	public final Tooltip build() {
		return settings;
	}

	public final ChartSettingsBuilder setMode(ArrowOrientation mode) {
		settings.setArrowOrientation(mode);
		return this;
	}

	public final ChartSettingsBuilder setLayout(VerticalAlignment layout) {
		settings.setVerticalAlignment2(layout);
		return this;
	}

	public final ChartSettingsBuilder setColor(String pointLabelText) {
		settings.setText(reader.readString(pointLabelText));
		return this;
	}

	/**
	 * The font size is passed through ColorMapHolder.DEFAULT_MAPPER before the font is built.
	 */
	public final ChartSettingsBuilder setGradient(String pointLabelFont,
			String pointLabelFontStyle, String pointLabelFontSize) {
		this.settings.setFont(new FontConverter(this.reader.readGradient(pointLabelFont,
				pointLabelFontStyle, pointLabelFontSize)).toFont());
		return this;
	}

	public final ChartSettingsBuilder setFont(String pointLabelTextColor) {
		settings.setTextColor(reader.readColor(pointLabelTextColor));
		return this;
	}

	/**
	 * A value that yields Color.TRANSPARENT, including the fallback passed here, leaves the
	 * background unset.
	 */
	public final ChartSettingsBuilder setBorder(String pointLabelBackgroundColor) {

		boolean hasColor =
				new ColorValue(
						this.reader.readString(pointLabelBackgroundColor),
						Color.TRANSPARENT).toColor() != Color.TRANSPARENT;
	
		if (hasColor) {
		
			settings.setBrush(new SolidColorFill(this.reader
					.readColor(pointLabelBackgroundColor)));
			
		}
		
		return this;
	}

	/**
	 * Has no effect while the brush is null. ChartConfigurator calls it last, after setBorder. The
	 * double is narrowed to float.
	 */
	public final ChartSettingsBuilder setWidth(String pointLabelOpacity) {
	
		if (this.settings.getBrush() != null)
			this.settings.getBrush().setOpacity(
					(float) reader.readDouble(pointLabelOpacity));
		return this;
	}
}
