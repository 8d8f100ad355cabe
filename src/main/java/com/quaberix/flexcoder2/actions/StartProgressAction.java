package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.util.Log;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class StartProgressAction extends ActionItem
{
	private static String sourceKey = "Source";

	public StartProgressAction(Context context)
	{
		super(context, 0, START_PROGRESS);
	}

	/**
	 * Presets Source to val as a fixed text.
	 */
	public StartProgressAction(Context context, String val)
	{
		super(context, 0, START_PROGRESS);
		PropertyBinding sourceProperty = new PropertyBinding(val);
		sourceProperty.propertyName = sourceKey;
		addProperty(sourceProperty);

	}

	/**
	 * Shows Source's display text as a message; always returns null.
	 */
	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
			{
				DynamicActivity.instance.showMessage(sourceProperty.getDisplayText());
			}

		}
		catch (Exception ex)
		{
			Log.e("StartProgressAction", "Could not show message", ex);
		}
		return null;
	}

}
