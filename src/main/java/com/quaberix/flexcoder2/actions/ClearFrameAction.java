package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PageContainer;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class ClearFrameAction extends ActionItem {

	private final String sourceKey = "Source";

	public ClearFrameAction(Context context) {
		super(context, 0, CLEAR_FRAME);
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding source = findProperty(sourceKey);

			if (source != null) {
				ItemBase object = source.getObject();
				if (object != null) {
					// Only frame layouts are cleared. The clear-frame event fires after the stack
					// is emptied, so listeners see an empty frame.
					if (object.typeName.compareTo(ItemBase.TYPE_FRAME_LAYOUT) == 0) {
						((PageContainer) object).clearStack();
						object.fireEvent(EventBinding.onClearFrame);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
