/*
 * Holds the payload of a push notification: setExtras keeps the Bundle and copies its "message"
 * and "param" strings, which getProperty serves as TEXT and PARAM.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.os.Bundle;

public final class MessageProperties extends ItemBase {

	private String message;
	private String param;
	private Bundle extras;
	public static MessageProperties instance;

	public MessageProperties(Context context, PageLayout owner) {
		super(context, owner, 5);
		typeName = TYPE_SYSTEM_PUSH_NOTIFICATION;
		// The static instance points at the most recently constructed item.
		instance = this;
	}

	@Override
	public final String getProperty(String name) {
		String result = super.getProperty(name);
		if (result == null) {
			if (name.compareTo(TEXT) == 0) {
				result = message;
			} else if (name.compareTo(PARAM) == 0) {
				result = param;
			}
		}
		return result;
	}

	public final void setExtras(Bundle bundle) {
		// A null bundle is ignored, keeping the previous message, param and extras.
		if (bundle != null) {
			extras = bundle;
			message = bundle.getString("message");
			param = bundle.getString("param");
		}
	}

	public final String getExtra(String tag) {
		return extras != null ? extras.getString(tag) : null;
	}

}
