package com.quaberix.flexcoder2.util;

import android.util.Log;

/**
 * Writes error text to the Android log. Setup, teardown, release and the other no-argument
 * hooks (e, log, relay, debug, print) do nothing.
 */
public class FlexLog {
	
	private static final String TAG = "Flexcoder" + FlexLog.class.getName();

	
	public static void setup () {
	}

	/**
	 * Each string becomes a separate log entry. No arguments log nothing.
	 */
	public static void logError (String ... s) {
		for (String str : s) {
			Log.e(TAG, str);
		}

	}

	public static void teardown () {
	}

	public static void release() {
	}

	public static void e() {
	}

	public static void log() {
	}

	public static void relay() {
	}

	public static void debug() {
	}

	public static void print() {
	}
}
