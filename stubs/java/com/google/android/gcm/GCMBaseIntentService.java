package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Cloud Messaging's push service base (GCM is shut down and not served): the
 * callbacks the app's GCMIntentService overrides, under the names it uses (b = registered,
 * a(Context) = unregistered, a(String) = error). Nothing delivers pushes, so no intent reaches
 * onHandleIntent and the callbacks are never called.
 */
public abstract class GCMBaseIntentService extends IntentService {
	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	protected abstract void b(Context context, String registrationId);

	protected abstract void a(Context context);

	public abstract void a(String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * True lets registration be retried.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
	}
}
