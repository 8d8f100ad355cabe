/*
 * Starts an update check through AppConfig with itself as the ResponseHandler. When non-empty
 * bytes arrive, it starts one dialog thread chosen by DynamicActivity.orientationMode. The
 * package-visible keys let those thread classes read this action's texts, and
 * buildContentUpdateDialog supplies the content update action that several of them run.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppConfig;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.c.ResponseHandler;

public final class UpdateCheckAction extends ActionItem implements ResponseHandler {

	static String contentUpdateOptionalPositiveKey = "Content Update Optional Positive";
	static String contentUpdateOptionalNegativeKey = "Content Update Optional Negative";
	static String contentUpdateOptionalDescriptionKey = "Content Update Optional Description";
	private static String contentUpdatingDescriptionKey = "Content Updating Description";
	static String applicationUpdateOptionalPositiveKey = "Application Update Optional Positive";
	static String applicationUpdateOptionalNegativeKey = "Application Update Optional Negative";
	static String applicationUpdateOptionalDescriptionKey = "Application Update Optional Description";
	static String applicationUpdateForcedPositiveKey = "Application Update Forced Positive";
	static String applicationUpdateForcedNegativeKey = "Application Update Forced Negative";
	static String applicationUpdateForcedDescriptionKey = "Application Update Forced Description";

	
	public UpdateCheckAction(Context context) {
		super(context, 0, CHECK_UPDATE);
	}

	@Override
	public final String getName() {
		try {
			AppConfig config = AppConfig.getInstance();
			// This returns at once; the result arrives later through handleBytes.
			config.requestCheckUpdate(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Builds, without running, a SystemUpdateAction that shows progress with the "Content Updating
	 * Description" text on start, and on finish stops the progress and then restarts the app, in
	 * that order. A missing description binding leaves the text empty.
	 */
	public final SystemUpdateAction buildContentUpdateDialog() {

		PropertyBinding property1 = findProperty(contentUpdatingDescriptionKey);

		String description = "";
		if (property1 != null) {
			description = property1.getDisplayText();
		}

		SystemUpdateAction action = new SystemUpdateAction(context);
		EventBinding onProviderStart = action.findEvent(EventBinding.onStart);
		onProviderStart.addAction(new StartProgressAction(context, description));
		EventBinding onProviderFinish = action.findEvent(EventBinding.onFinish);
		onProviderFinish.addAction(new StopProgressAction(context));
		onProviderFinish.addAction(new RestartApp(context));
		return action;
	}

	public void handleBytes(final byte[] response) {
		// Only null or empty is checked here; the bytes themselves are not read.
		if (response == null || response.length <= 0)
			return;

		// Mode 2 offers an optional content update, 3 runs the content update at once, 4 offers an
		// optional app update and 5 forces an app update; any other value shows nothing. Each case
		// starts a new thread, so this callback returns without waiting.
		if (DynamicActivity.orientationMode == 2) {
			new ContentUpdateThread(this).start();
		} else if (DynamicActivity.orientationMode == 3) {
			new ShowUpdateDialogThread(this).start();
		} else if (DynamicActivity.orientationMode == 4) {
			new OptionalAppUpdateThread(this).start();
		} else if (DynamicActivity.orientationMode == 5) {
			new ForcedAppUpdateThread(this).start();
		}
	}

	public void handleText(final String response) {
	}

	public void handleError(final Exception e, boolean critical) {
	}
}
