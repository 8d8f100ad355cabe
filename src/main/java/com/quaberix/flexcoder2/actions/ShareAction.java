package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class ShareAction extends ActionItem
{
	private static String sourceKey = "Source";

	public ShareAction(Context context)
	{
		super(context, 0, SHARE);
	}

	/**
	 * Shares the Source property's display text through the activity; returns null whether or not
	 * sharing works.
	 */
	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
			{
				DynamicActivity.instance.shareText(sourceProperty.getDisplayText());
			}

		}
		catch (Exception ex)
		{
		}
		return null;
	}
}
