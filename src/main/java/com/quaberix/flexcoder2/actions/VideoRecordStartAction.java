package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.items.VideoItem;

/**
 * Starts video recording.
 */
public final class VideoRecordStartAction extends ActionItem {

	public VideoRecordStartAction(Context context) {
		super(context, 0, VIDEO_RECORD_START);
	}

	private static String sourceKey = "Source";

	private byte[] payload = null;

	@Override
	public final String getName() {
		try {
			PropertyBinding sourceBinding = findProperty(sourceKey);
			if (sourceBinding == null) {
				return null;
			}
			ItemBase item = sourceBinding.getObject();
			if (item != null && item.typeName.compareTo(ItemBase.TYPE_VIDEO) == 0) {
					((VideoItem) item).startRecording(this);
			}
		} catch (Exception ex) {
		}
		return null;
	}

	@Override
	public final void init() {
		EventBinding startBinding = new EventBinding(context, EventBinding.onStart);
		events.add(startBinding);
		EventBinding errorBinding = new EventBinding(context, EventBinding.onError);
		events.add(errorBinding);
	}
}
