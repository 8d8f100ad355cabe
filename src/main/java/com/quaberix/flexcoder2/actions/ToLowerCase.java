/*
 * Returns the String property in lower case, using Turkish rules unless Languages is "en".
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

import java.util.Locale;

public final class ToLowerCase extends ActionItem
{

	private static String stringKey = "String";

	public ToLowerCase(Context context)
	{
		super(context, 0, LOWER_CASE);
	}

	@Override
	public final String getName()
	{
		String result = "";

		try
		{
			PropertyBinding stringProperty = findProperty(stringKey);
			PropertyBinding languageProperty = findProperty("Languages");

			if (stringProperty != null)
				result = stringProperty.getDisplayText();

			// With Turkish casing "I" becomes "ı", and with English casing it becomes "i".
			Locale trLocale = new Locale("tr", "TR");
			Locale locale = trLocale;

			// Language
			String language = languageProperty.getDisplayText();

			if (language.equals("en"))
				locale = Locale.ENGLISH;

			// If Languages is missing, the exception is thrown after result already holds the
			// source text, so the text comes back unchanged.
			result = result.toLowerCase(locale);
		}
		catch (Exception ex)
		{
		}

		return result;

	}

}
