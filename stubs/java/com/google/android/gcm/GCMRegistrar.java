package com.google.android.gcm;

import android.content.Context;

/**
 * Stand-in for Google Cloud Messaging's registrar (GCM is shut down and not served): the calls the
 * app makes, under the names it uses (a = device check, b = release on destroy). No device can
 * register, so the registration id stays empty and no GCMIntentService callback ever runs.
 */
public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void a(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void register(Context context, String... senderIds) {
	}

	public static void b(Context context) {
	}
}
