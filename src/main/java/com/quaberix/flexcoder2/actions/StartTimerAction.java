package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PeriodicTimerAction;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class StartTimerAction extends ActionItem
{
	private static String sourceKey = "Source";

	public StartTimerAction(Context context)
	{
		super(context, 0, START_TIMER);
	}

	/**
	 * Starts the timer item named by Source. Other item types, or a missing Source, do nothing.
	 */
	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
			{
				ItemBase source = sourceProperty.getObject();
				if ((source != null) && (source.typeName.compareTo(ItemBase.TYPE_TIMER) == 0))
				{
					((PeriodicTimerAction) source).start();
				}
			}

		}
		catch (Exception ex)
		{
		}
		return null;
	}

	/**
	 * Registers the onSuccess and onError events, in that order.
	 */
	@Override
	public final void init()
	{
		EventBinding event;

		event = new EventBinding(context, EventBinding.onSuccess);
		events.add(event);

		event = new EventBinding(context, EventBinding.onError);
		events.add(event);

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
