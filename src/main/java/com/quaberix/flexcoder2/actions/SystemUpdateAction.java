package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.c.ResponseHandler;
import com.quaberix.flexcoder2.config.AppConfig;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;

/**
 * Fires the start event and asks the client to start; the callbacks fire the matching events.
 */
public final class SystemUpdateAction extends ActionItem  implements ResponseHandler {

	public SystemUpdateAction(Context context) {
		super(context, 0, SYSTEM_UPDATE);
	}

	@Override
	public final String getName() {
		try {
			runEvent(EventBinding.onStart);
			AppConfig.getInstance();
			AppConfig.requestClientStart(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public final void handleBytes(byte[] bytes) {
		runEvent(EventBinding.onFinish);
	}

	@Override
	public final void handleError(Exception ex, boolean isPost) {
		runEvent(EventBinding.onError);
	}

	@Override
	public final void handleText(String txt) {
		runEvent(EventBinding.onStart);
	}

	@Override
	public final void init() {
		EventBinding startBinding = new EventBinding(this.context, EventBinding.onStart);
		events.add(startBinding);
		EventBinding finishBinding = new EventBinding(this.context, EventBinding.onFinish);
		events.add(finishBinding);
		EventBinding errorBinding = new EventBinding(this.context, EventBinding.onError);
		events.add(errorBinding);
	}

	@Override
	public final String toString() {
		String str = name;
		if (str.compareTo("") == 0) {
			str = super.toString();
		}
		return str;
	}
}
