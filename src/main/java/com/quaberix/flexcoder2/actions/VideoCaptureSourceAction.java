package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.items.VideoCaptureItem;

public final class VideoCaptureSourceAction extends ActionItem {

	public VideoCaptureSourceAction(Context context) {
		super(context, 0, VIDEO_CAPTURE);
	}

	private static String sourceKey = "Source";

	@Override
	public final String getName() {
		try {
			PropertyBinding sourceBinding = findProperty(sourceKey);
			if (sourceBinding == null) {
				return null;
			}
			ItemBase item = sourceBinding.getObject();
			if (item != null && item.typeName.compareTo(ItemBase.TYPE_VIDEO_RECORD) == 0) {
					((VideoCaptureItem) item).chooseSource(this);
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
}
