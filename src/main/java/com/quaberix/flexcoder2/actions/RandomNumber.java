/*
 * Returns a random whole number as text, drawn below the limit held in the Source property.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

import java.util.Random;

public final class RandomNumber extends ActionItem
{
	private static String sourceKey = "Source";

	public RandomNumber(Context context)
	{
		super(context, 0, RANDOM);
	}

	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
			{
				// Source is the exclusive upper bound, so "10" gives a value from 0 to 9. A
				// missing Source, non-numeric text, or a bound of zero or less all end in "0".
				int array = Integer.parseInt(sourceProperty.getDisplayText());
				Random rand = new Random();
				int x = rand.nextInt(array);
				return String.valueOf(x);
			}

		}
		catch (Exception ex)
		{
		}
		return "0";
	}

}
