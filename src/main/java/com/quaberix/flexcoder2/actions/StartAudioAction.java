package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.AudioItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class StartAudioAction extends ActionItem {

	private final String sourceKey;

	public StartAudioAction(Context context) {
		super(context, 0, START_AUDIO);
		sourceKey = "Source";
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding sourceBinding = findProperty(sourceKey);
			if (sourceBinding != null) {
				ItemBase item = sourceBinding.getObject();
				if (item != null && item.typeName.compareTo(ItemBase.TYPE_AUDIO) == 0) {
						((AudioItem) item).startPlayback();
				}
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
	public final void init() {
		EventBinding successBinding = new EventBinding(context, EventBinding.onSuccess);
		events.add(successBinding);
		EventBinding errorBinding = new EventBinding(context, EventBinding.onError);
		events.add(errorBinding);
	}

	@Override
	public final String toString() {
		final String str = name;
		if (str.compareTo("") == 0) {
			return super.toString();
		}
		PropertyBinding sourceBinding = findProperty(sourceKey);
		if (sourceBinding == null) {
			return str;
		}
		return str + " (" + sourceBinding.toString() + ")";
	}
}
