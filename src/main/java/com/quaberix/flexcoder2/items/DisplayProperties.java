/*
 * Answers clock and calendar property names with strings built by AppUtils, once the ItemBase
 * lookup has returned null.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import com.quaberix.flexcoder2.config.AppUtils;

public final class DisplayProperties extends ItemBase {

	public DisplayProperties(Context context, PageLayout owner) {
		super(context, owner, 3);
		typeName = TYPE_SYSTEM_TIME;
	}

	@Override
	public final String getProperty(String name) {
		String result = super.getProperty(name);
		if (result == null) {
			if (name.compareTo(SECOND) == 0) {
				result = AppUtils.getSecondsString();

			} else if (name.compareTo(MINUTE) == 0) {
				result = AppUtils.getMinutesString();

			} else if (name.compareTo(HOUR) == 0) {
				result = AppUtils.getHoursString();

			} else if (name.compareTo(DAY) == 0) {
				// Day, week and month are padded by twoDigits, while year and day of week are
				// plain decimal text; a name matching no branch stays null.
				result = AppUtils.twoDigits(AppUtils.getDayOfMonth());

			} else if (name.compareTo(WEEK) == 0) {
				result = AppUtils.twoDigits(AppUtils.getWeekOfYear());

			} else if (name.compareTo(MONTH) == 0) {
				result = AppUtils.twoDigits(AppUtils.getMonth());

			} else if (name.compareTo(YEAR) == 0) {
				result = AppUtils.getYear() + "";

			} else if (name.compareTo(DAY_OF_WEEK) == 0) {
				result = AppUtils.getDayOfWeek() + "";

			}
		}
		return result;

	}

}
