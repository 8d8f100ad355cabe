package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.AudioItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class AudioRecordStopAction extends ActionItem {

	private final String sourceKey;

	public AudioRecordStopAction(Context context) {
		super(context, 0, AUDIO_RECORD_STOP);
		sourceKey = "Source";
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding sourceBinding = findProperty(sourceKey);
			if (sourceBinding != null) {
				ItemBase item = sourceBinding.getObject();
				if (item != null && item.typeName.compareTo(ItemBase.TYPE_AUDIO) == 0) {
					((AudioItem) item).stopRecording();
				}
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
	public final void init() {
		EventBinding stopBinding = new EventBinding(context, EventBinding.onStop);
		events.add(stopBinding);
		EventBinding errorBinding = new EventBinding(context, EventBinding.onError);
		events.add(errorBinding);
	}
}
