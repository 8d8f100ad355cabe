/*
 * Turns a named Date Type shortcut into a date string relative to today. The shortcuts are today,
 * the first or last day of the current month, or 7 or 30 days before or after. Offsets for
 * formatDateFromNow are built as a number of days times 24*60*60. A value that matches no shortcut
 * is returned unchanged, and any exception returns null.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class DateShortcut extends ActionItem {
	private final String dateTypeKey = "Date Type";

	public DateShortcut(Context context) {
		super(context, 0, ActionItem.DATE);
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding dateTypeProp = findProperty(dateTypeKey);

			String dateType = "";
			if (dateTypeProp != null) {
				dateType += dateTypeProp.getDisplayText();
			}

			if (dateType.compareTo("getDate") == 0) {
				dateType = AppUtils.getDateString();
			} else if (dateType.compareTo("firstDayOfMonth") == 0) {
				// This is 1 minus today's day of the month; on day 15 that is -14 days, which
				// lands on the first.
				dateType = AppUtils.formatDateFromNow((long) ((1-AppUtils.getDayOfMonth())*24*60*60));
			} else if (dateType.compareTo("lastDayOfMonth") == 0) {
				// This counts the days left in the month; in a 30-day month on day 12, that is 30
				// - 12 = 18 days forward.
				dateType = AppUtils.formatDateFromNow((long) ((AppUtils.daysInMonth(AppUtils.getMonth(), AppUtils.getYear())-AppUtils.getDayOfMonth())*24*60*60));
			} else if (dateType.compareTo("30DaysAgo") == 0) {
				dateType = AppUtils.formatDateFromNow(-1*30*24*60*60);
			} else if (dateType.compareTo("30DaysLater") == 0) {
				dateType = AppUtils.formatDateFromNow(1*30*24*60*60);
			} else if (dateType.compareTo("7DaysAgo") == 0) {
				dateType = AppUtils.formatDateFromNow(-1*7*24*60*60);
			} else if (dateType.compareTo("7DaysLater") == 0) {
				dateType = AppUtils.formatDateFromNow(1*7*24*60*60);
			}

			return dateType;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * The shortcut names that getName matches exactly.
	 */
	public static String[] dateTypes = { "getDate", "firstDayOfMonth", "lastDayOfMonth", "30DaysAgo", "30DaysLater", "7DaysAgo", "7DaysLater" };
}
