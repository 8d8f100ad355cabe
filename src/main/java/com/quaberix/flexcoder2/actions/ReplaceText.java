/*
 * Returns the Source text with every occurrence of Search replaced by Replace.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class ReplaceText extends ActionItem
{
	private static String sourceKey = "Source";
	private static String textKey = "Search";
	private static String replaceKey = "Replace";

	public ReplaceText(Context context)
	{
		super(context, 0, REPLACE_STRING);
	}

	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			PropertyBinding TextProperty = findProperty(textKey);
			PropertyBinding replaceProperty = findProperty(replaceKey);

			// Search and Replace must both exist; if either is missing, the NullPointerException
			// is caught and the method returns null.
			String search = TextProperty.getDisplayText();
			String replaceText = replaceProperty.getDisplayText();

			String orjinalString = "";
			if (sourceProperty != null)
				orjinalString = sourceProperty.getDisplayText();

			// String.replace matches literally, not as a regex: "a.b.c" with Search "." and
			// Replace "-" gives "a-b-c".
			return orjinalString.replace(search, replaceText);
		}
		catch (Exception ex)
		{
		}
		return null;
	}
}
