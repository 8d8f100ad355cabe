/*
 * Capitalizes the first letter of each piece of the String property and returns the rebuilt text.
 * StringTokenizer is asked to return delimiters as tokens, so each token is either one delimiter
 * character or a run of other characters, and joining them keeps the original text apart from the
 * case changes. Any exception, such as a missing Languages or Capitalize property, returns "".
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

import java.util.Locale;
import java.util.StringTokenizer;

public final class CapitalizeText extends ActionItem
{
	private final String separator = " ";
	private final String wordLabel = "kelime";
	private final String trailingText = "cÃ¼mle";
	private static String stringKey = "String";
	private static String capitalizeKey = "Capitalize";

	public CapitalizeText(Context context)
	{
		super(context, 0, CAPITALIZE);
	}

	@Override
	public final String getName()
	{
		String result = "";

		try
		{
			PropertyBinding stringProperty = findProperty(stringKey);
			PropertyBinding languageProperty = findProperty("Languages");
			PropertyBinding capitalizeProperty = findProperty(capitalizeKey);

			String string = "";
			if (stringProperty != null)
				string = stringProperty.getDisplayText();

			// Turkish casing is the default, so "i" becomes "İ"; only the exact value "en"
			// switches to English casing.
			Locale trLocale = new Locale("tr", "TR");
			Locale locale = trLocale;

			// Language
			String language = languageProperty.getDisplayText();

			if (language.equals("en"))
				locale = Locale.ENGLISH;

			// Capitalize word or trailing

			String delimiters = "";
			String capitalize = capitalizeProperty.getDisplayText();

			// When Capitalize equals wordLabel, space, comma and colon are delimiters and every
			// word is capitalized, so "hi there" gives "Hi There". In the other mode only
			// punctuation splits the text.
			if (capitalize.equals(wordLabel))
			{
				delimiters = separator + ",\\.?!-/\\\"'()[]:";
			}
			else
			{
				delimiters = "\\.?!-/\\\"'()[]";
			}

			StringBuilder sb = new StringBuilder();

			StringTokenizer st = new StringTokenizer(string, delimiters, true);

			while (st.hasMoreElements())
			{
				String word = st.nextElement().toString();

				// In punctuation mode a token can begin with a space, so the capital goes on its
				// second character: "hi. there" splits into "hi", "." and " there", giving "Hi.
				// There".
				if (word.startsWith(separator) && word.length() > 1)
				{
					sb.append(word.substring(0, 1)); // delimeter
					sb.append(word.substring(1, 2).toUpperCase(locale));
					sb.append(word.substring(2)); // word
				}
				else
				{
					sb.append(word.substring(0, 1).toUpperCase(locale));
					sb.append(word.substring(1));
				}

			}

			result = sb.toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return result;

	}

}
