package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.graphics.Bitmap;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PhotoPickerView;
import com.quaberix.flexcoder2.items.PropertyBinding;

/**
 * Attaches this action to the snapshot picker named by Source. Any other item type, or a missing
 * Source, does nothing.
 */
public final class ScreenCaptureAction extends ActionItem
{
	private static String sourceKey = "Source";
	private byte[] mediaBytes = null;;
	private Bitmap mediaBitmap = null;;

	public ScreenCaptureAction(Context context)
	{
		super(context, 0, SCREEN_CAPTURE);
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
				// The type check guards the cast below, so only snapshot items reach it.
				if ((source != null) && (source.typeName.compareTo(ItemBase.TYPE_SNAPSHOT) == 0))
				{
					((PhotoPickerView) source).startPicking(this);
				}
			}
		}
		catch (Exception ex)
		{
		}
		return null;
	}

	/**
	 * Registers the onSuccess and onError events for this action, in that order.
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
}
