/*
 * Returns the String property in upper case, using Turkish rules unless Languages is "en".
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

import java.util.Locale;

public final class ToUpperCase extends ActionItem
{

	private static String stringKey = "String";

	public ToUpperCase(Context context)
	{
		super(context, 0, UPPER_CASE);
	}

	@Override
	public final String getName()
	{

		try
		{
			PropertyBinding stringProperty = findProperty(stringKey);
			PropertyBinding languageProperty = findProperty("Languages");

			String string = "";
			if (stringProperty != null)
				string = stringProperty.getDisplayText();

			// With Turkish casing "i" becomes "İ", and with English casing it becomes "I".
			Locale trLocale = new Locale("tr", "TR");
			Locale locale = trLocale;

			// Language
			String language = languageProperty.getDisplayText();

			if (language.equals("en"))
				locale = Locale.ENGLISH;
			return string.toUpperCase(locale);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// A missing Languages property lands here, so the result is null.
		return null;
	}

}
