package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;

public final class StopProgressAction extends ActionItem
{
	public StopProgressAction(Context context)
	{
		super(context, 0, STOP_PROGRESS);
	}

	/**
	 * Asks the activity to refresh the screen. Errors are printed, never rethrown, and null is
	 * always returned.
	 */
	@Override
	public final String getName()
	{
		try
		{
			DynamicActivity.instance.refreshScreen();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * An empty name falls back to the base text.
	 */
	@Override
	public final String toString()
	{
		String ret = name;
		if (ret.compareTo("") == 0)
			ret = super.toString();
		return ret;
	}
}
