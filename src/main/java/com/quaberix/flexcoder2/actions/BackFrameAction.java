package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PageContainer;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class BackFrameAction extends ActionItem {

	private final String sourceKey;

	public BackFrameAction(Context context) {
		super(context, 0, BACK_FRAME);
		sourceKey = "Source";
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding sourceBinding = findProperty(sourceKey);
			if (sourceBinding != null) {
				ItemBase item = sourceBinding.getObject();
				if (item != null && item.typeName.compareTo(ItemBase.TYPE_FRAME_LAYOUT) == 0) {
						((PageContainer) item).goBack();
						((PageContainer) item).fireEvent(EventBinding.onBackFrame);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
