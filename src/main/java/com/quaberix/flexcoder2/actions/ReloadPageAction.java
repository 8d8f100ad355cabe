package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class ReloadPageAction extends ActionItem
{
	private static String sourceKey = "Source";

	public ReloadPageAction(Context context)
	{
		super(context, 0, RELOAD_PAGE);
	}

	/**
	 * Asks the event handler, if one is set, whether a later load action follows (the answer is
	 * not used), then reloads the page. Nothing happens without a Source property.
	 */
	@Override
	public final String getName()
	{
		try
		{

			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
			{
				if (eventHandler != null)
				{
					eventHandler.hasLaterLoadAction(this);
				}
				PageManager.instance.reloadPage();

			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * An empty name falls back to the base text; otherwise the Source binding is appended, as
	 * "name (source)".
	 */
	@Override
	public final String toString()
	{
		String ret = name;
		if (ret.compareTo("") != 0)
		{
			// append property info if source found..
			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
				ret += " (" + sourceProperty.toString() + ")";
		}
		else
			ret = super.toString();
		return ret;
	}
}
