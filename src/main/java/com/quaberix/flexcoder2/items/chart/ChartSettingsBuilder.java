package com.quaberix.flexcoder2.items.chart;

import android.graphics.Color;

import com.evnezo.NChart.ak;
import com.evnezo.NChart.aq;
import com.evnezo.NChart.ar;
import com.evnezo.NChart.as;
import com.quaberix.flexcoder2.items.chart2.ColorValue;
import com.quaberix.flexcoder2.items.chart2.FontConverter;

/**
 * Each setter reads one named property through the reader and returns this for chaining. build
 * returns the same aq instance, so calls made after build still change it.
 */
public final class ChartSettingsBuilder {

	 public static final int DEFAULT_COLOR = Color.parseColor("#CCCCCC");
	private PropertyReader reader;
	aq settings = new aq();

	public ChartSettingsBuilder(PropertyReader properties2) {
		this.reader =  properties2;
	}

	public final aq build() {
		return settings;
	}

	public final ChartSettingsBuilder setMode(ar mode) {
		settings.a(mode);
		return this;
	}

	public final ChartSettingsBuilder setLayout(as layout) {
		settings.a(layout);
		return this;
	}

	public final ChartSettingsBuilder setColor(String pointLabelText) {
		settings.a(reader.readString(pointLabelText));
		return this;
	}

	/**
	 * The font size is passed through ColorMapHolder.DEFAULT_MAPPER before the font is built.
	 */
	public final ChartSettingsBuilder setGradient(String pointLabelFont,
			String pointLabelFontStyle, String pointLabelFontSize) {
		this.settings.a(new FontConverter(this.reader.readGradient(pointLabelFont,
				pointLabelFontStyle, pointLabelFontSize)).toFont());
		return this;
	}

	public final ChartSettingsBuilder setFont(String pointLabelTextColor) {
		settings.a(reader.readColor(pointLabelTextColor));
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
		
			settings.a(new ak(this.reader
					.readColor(pointLabelBackgroundColor)));
			
		}
		
		return this;
	}

	/**
	 * Has no effect while d() is null. ChartConfigurator calls it last, after setBorder. The
	 * double is narrowed to float.
	 */
	public final ChartSettingsBuilder setWidth(String pointLabelOpacity) {
	
		if (this.settings.d() != null)
			this.settings.d().a(
					(float) reader.readDouble(pointLabelOpacity));
		return this;
	}
}
