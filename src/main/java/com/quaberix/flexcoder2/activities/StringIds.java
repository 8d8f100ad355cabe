package com.quaberix.flexcoder2.activities;

import com.quaberix.flexcoder2.kars.activities.R;

/**
 * String resource ids, taken from the compiled resources.
 */
public final class StringIds {
	public static final int secondId = R.string.register_failed;
	public static final int thirdId = R.string.register_done;
	public static final int fourthId = R.string.config_error;
	public static final int p_URL = R.string.p_url;
}
