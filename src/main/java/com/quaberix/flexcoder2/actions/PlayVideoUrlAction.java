package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

/**
 * Plays a video from the Source property's display text through the activity's player; getName
 * always returns null.
 */
public final class PlayVideoUrlAction extends ActionItem
{
	private static String sourceKey = "Source";

	public PlayVideoUrlAction(Context context)
	{
		super(context, 0, PLAY_VIDEO_URL);
	}

	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			if (sourceProperty != null)
			{
				DynamicActivity.instance.playVideo(sourceProperty.getDisplayText());
			}

		}
		catch (Exception ex)
		{
		}
		return null;
	}

}
