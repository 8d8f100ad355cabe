/*
 * Returns the length of the Source property's text as a decimal string.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class TextLength extends ActionItem
{
	private static String sourceKey = "Source";

	public TextLength(Context context)
	{
		super(context, 0, STRING_LENGTH);
	}

	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
			{
				String text = sourceProperty.getDisplayText();
				// A missing Source or null text gives "0". The length counts UTF-16 code units, so
				// a single emoji counts as 2.
				if (text != null)
					return String.valueOf(text.length());
			}
		}
		catch (Exception ex)
		{
		}
		return "0";
	}

}
