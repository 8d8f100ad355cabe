/*
 * Exposes device and app facts as named string properties for page items. getProperty first asks
 * the ItemBase lookup and answers itself only when that returns null. It reads screen size and the
 * push registration id from the running DynamicActivity, and the other values from static
 * AppConfig fields. setProperty lets two names, PROJECT_ID and CONTENT_VERSION, write into
 * AppConfig, so every reader of those fields sees the change.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.b.DisplayBroadcaster;
import com.quaberix.flexcoder2.config.AppConfig;

import java.util.Locale;

public final class DeviceProperties extends ItemBase {

	public DeviceProperties(Context context, PageLayout owner) {
		super(context, owner, 2);
		typeName = TYPE_SYSTEM_PHONE;
	}

	@Override
	public final boolean setProperty(String name, String value) {
		// Base properties win; only names the base rejects reach the two writable keys below.
		if (!super.setProperty(name, value)) {
			if (name.compareTo(PROJECT_ID) == 0) {
				AppConfig.projectId = value;
				return true;
			}
			if (name.compareTo(CONTENT_VERSION) == 0) {
				AppConfig.contentVersion = value;
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	@Override
	public final String getProperty(String name) {

		String result = super.getProperty(name);

		if (result == null) {
			// Concatenating with "" turns a null AppConfig field into the text "null" rather than
			// a null result; a name matching no branch still returns null.
			if (name.compareTo(SCREEN_WIDTH) == 0) {
				result = DynamicActivity.instance.getScreenWidth() + "";
			} else if (name.compareTo(SCREEN_HEIGHT) == 0) {
				result = DynamicActivity.instance.getScreenHeight() + "";
			} else if (name.compareTo(COLOR_DEPTH) == 0) {
				// A fixed string, not read from the device.
				result = "65535";
			} else if (name.compareTo(LANGUAGE) == 0) {
				result = Locale.getDefault().getLanguage();
			} else if (name.compareTo(OS_VERSION) == 0) {
				result = AppConfig.osVersion + "";
			} else if (name.compareTo(OS_TYPE) == 0) {
				result = "ANDROID";
			} else if (name.compareTo(CONTENT_VERSION) == 0) {
				result = AppConfig.contentVersion + "";
			} else if (name.compareTo(DEVICE_MODEL) == 0) {
				result = AppConfig.deviceModel + "";
			} else if (name.compareTo(DEVICE_ID) == 0) {
				result = AppConfig.deviceId + "";
			} else if (name.compareTo(DEVICE_TOKEN) == 0) {
				result = DynamicActivity.instance.getRegistrationId();
			} else if (name.compareTo(FLEXCODER_VERSION) == 0) {
				result = AppConfig.rootVersion;
			} else if (name.compareTo(COMPANY_ID) == 0) {
				result = AppConfig.companyId + "";
			} else if (name.compareTo(PROJECT_ID) == 0) {
				result = AppConfig.projectId + "";
			} else if (name.compareTo(MODE) == 0) {
				result = DisplayBroadcaster.buildTag;
			}
		}

		return result;
	}

}
