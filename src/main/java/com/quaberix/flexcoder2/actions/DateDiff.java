/*
 * Measures the span between the dates in First Param and Second Param and returns it as a count of
 * days, weeks, months or years, chosen by Result Type. Both texts are parsed to Calendars. Their
 * millisecond difference is rounded to whole days, and the larger units divide that day count with
 * integer division. Any failure, such as a date that will not parse, returns null.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.util.AppUtils;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class DateDiff extends ActionItem {
	private static String firstParamKey = "First Param";
	private static String secondParamKey = "Second Param";
	private static String resultTypeKey = "Result Type";

	public DateDiff(Context context) {
		super(context, 0, ActionItem.DATE_DIFF);
	}
	
	@Override
	public final String getName() {
		try {
			PropertyBinding firstParam = findProperty(firstParamKey);
			PropertyBinding resultType = findProperty(resultTypeKey);
			PropertyBinding secondParam = findProperty(secondParamKey);
			
			String fp = "";
			String rt = "";
			String sp = "";

			if (firstParam != null) {
				fp += firstParam.getDisplayText();
			}
			
			if (resultType != null) {
				rt += resultType.getDisplayText();
			}
			
			if (secondParam != null) {
				sp += secondParam.getDisplayText();
			}

			Calendar cal1 = AppUtils.parseDate(fp);
			Calendar cal2 = AppUtils.parseDate(sp);
			
			long milliseconds1 = cal1.getTimeInMillis();
			long milliseconds2 = cal2.getTimeInMillis();
			// Second minus first, so a second date earlier than the first gives a negative count.
			long diff = milliseconds2 - milliseconds1;
			
			// Rounded to whole days, since a day across a daylight-saving change is 23 or 25 hours.
			long numberOfDays = Math.round((double) diff / TimeUnit.DAYS.toMillis(1));

			int result = 0;

			// A month counts as 30 days and a year as 365, and division truncates toward zero. So
			// 59 days gives 1 month and -10 days gives 0 weeks. An unknown Result Type returns
			// "0".
			if (rt.compareTo("day") == 0) {
				result = (int) numberOfDays;
			} else if (rt.compareTo("week") == 0) {
				result = ((int) numberOfDays) /7;
			} else if (rt.compareTo("month") == 0) {
				result = ((int) numberOfDays) /30;
			} else if (rt.compareTo("year") == 0) {
				result = ((int) numberOfDays) /365;
			}
			
			return result+"";
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * The Result Type values that getName recognises.
	 */
	public static String[] units = { "day", "week", "month", "year" };
}
