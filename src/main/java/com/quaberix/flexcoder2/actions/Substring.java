/*
 * Returns part of the String property, cut by the firstIndex and endIndex properties.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class Substring extends ActionItem
{
	private static String stringKey = "String";
	private static String firstIndexKey = "firstIndex";
	private static String endIndexKey = "endIndex";

	public Substring(Context context)
	{
		super(context, 0, SUBSTRING);
	}

	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding stringProperty = findProperty(stringKey);
			PropertyBinding firstIndexProperty = findProperty(firstIndexKey);
			PropertyBinding endIndexProperty = findProperty(endIndexKey);

			// Both index properties must exist and parse as integers; otherwise the method returns
			// null.
			int firstIndex = Integer.parseInt(firstIndexProperty.getDisplayText());
			int endIndex = Integer.parseInt(endIndexProperty.getDisplayText());

			String string = "";
			if (stringProperty != null)
				string = stringProperty.getDisplayText();

			// firstIndex is inclusive and endIndex exclusive: "flexcoder" with 0 and 4 gives
			// "flex". An index out of range, or firstIndex greater than endIndex, throws and
			// yields null.
			return string.substring(firstIndex, endIndex);
		}
		catch (Exception ex)
		{
		}
		return null;
	}
}
