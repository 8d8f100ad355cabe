/*
 * Starts a location request and reports the outcome through event bindings. getName resolves the
 * object behind the Source property and, only when its typeName equals TYPE_SYSTEM_GPS, casts it
 * to GpsProvider and passes this action to requestLocation. The location is not returned by
 * getName.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.util.Log;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.GpsProvider;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class GetLocation extends ActionItem
{
	private static String sourceKey = "Source";

	public GetLocation(Context context)
	{
		super(context, 0, START_GPS);
	}

	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
			{
				ItemBase source = sourceProperty.getObject();
				// The typeName check comes before the cast, so a Source of another type is ignored
				// instead of failing the cast.
				if ((source != null) && (source.typeName.compareTo(ItemBase.TYPE_SYSTEM_GPS) == 0))
				{
					((GpsProvider) source).requestLocation(this);
				}
			}

		}
		catch (Exception ex)
		{
			Log.e("mylocation", ex.toString());

		}
		// Returns null whether or not a request was made.
		return null;
	}

	@Override
	public final void init()
	{
		EventBinding event;

		// Registers onStart, onSuccess and onError bindings so that results from the request have
		// somewhere to go.
		event = new EventBinding(context, EventBinding.onStart);
		events.add(event);

		event = new EventBinding(context, EventBinding.onSuccess);
		events.add(event);

		event = new EventBinding(context, EventBinding.onError);
		events.add(event);

	}

	@Override
	public final String toString()
	{
		String ret = name;
		// A named action shows its name plus the Source property, and an unnamed one falls back to
		// the base text.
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
