package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging's registrar (GCM is shut down and not served): the calls the
 * app makes, under the names it uses (a = device check, b = release on destroy). Registering makes
 * an id here, keeps it in the app's preferences and hands it to the app's push service as the push
 * service would (a com.google.android.c2dm.intent.REGISTRATION intent to its GCMIntentService).
 */
public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";

	private GCMRegistrar() {
	}

	/**
	 * The device check: this stand-in is the push service, so every device has one.
	 */
	public static void a(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		String id = UUID.randomUUID().toString();
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("regId", id).commit();
		context.startService(new Intent(GCMBaseIntentService.REGISTRATION)
				.setClassName(context, context.getPackageName() + ".GCMIntentService").putExtra("registration_id", id));
	}

	/**
	 * The release on destroy: the stand-in holds nothing to release.
	 */
	public static void b(Context context) {
	}
}
