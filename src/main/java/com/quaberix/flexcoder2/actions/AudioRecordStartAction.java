package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.AudioItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class AudioRecordStartAction extends ActionItem
{
	private final String sourceKey = "Source";

	public AudioRecordStartAction(Context context)
	{
		super(context, 0, AUDIO_RECORD_START);
	}

	/**
	 * Starts recording on the audio item named by Source. Non-audio items, or a missing Source,
	 * are ignored.
	 */
	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
			{
				ItemBase sourceObject = sourceProperty.getObject();
				if ((sourceObject != null) && (sourceObject.typeName.compareTo(ItemBase.TYPE_AUDIO) == 0))
				{
					((AudioItem) sourceObject).startRecording();
				}
			}
		}
		catch (Exception ex)
		{
		}
		return null;
	}

	/**
	 * Registers onStart and onError only; this action has no onSuccess event.
	 */
	@Override
	public final void init()
	{

		EventBinding event;

		event = new EventBinding(context, EventBinding.onStart);
		events.add(event);

		event = new EventBinding(context, EventBinding.onError);
		events.add(event);
	}
}
