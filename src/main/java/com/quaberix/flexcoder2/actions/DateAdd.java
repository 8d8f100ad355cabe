/*
 * Adds a number of days, weeks, months or years to the date in Source and returns the result as
 * text shaped by Output Format. The source is parsed by the util AppUtils. Digits are padded by
 * twoDigits from the config AppUtils, which is a separate class. The Calendar is moved with
 * Calendar.add, then the dd, mm and yyyy tokens in the pattern are replaced with the day, month
 * and year. Any exception, such as a non-numeric Value, returns null.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.PropertyBinding;

import java.util.Calendar;

public final class DateAdd extends ActionItem {
	private static String sourceKey = "Source";
	private static String valueKey = "Value";
	private static String unitKey = "Unit";
	private static String outputFormatKey = "Output Format";

	public DateAdd(Context context) {
		super(context, 0, ActionItem.DATE_ADD);
	}
	
	@Override
	public final String getName() {
		try {
			PropertyBinding sourceProp = findProperty(sourceKey);
			PropertyBinding unitProp = findProperty(unitKey);
			PropertyBinding valueProp = findProperty(valueKey);
			PropertyBinding outputFormatProp = findProperty(outputFormatKey);
			
			String source = "";
			String unit = "";
			String value = "";
			String outputFormat = "";

			if (sourceProp != null) {
				source += sourceProp.getDisplayText();
			}
			
			if (unitProp != null) {
				unit += unitProp.getDisplayText();
			}

			if (valueProp != null) {
				value += valueProp.getDisplayText();
			}
			
			if (outputFormatProp != null) {
				outputFormat += outputFormatProp.getDisplayText();
			}

			Calendar cal = com.quaberix.flexcoder2.util.AppUtils.parseDate(source);

			// An unknown unit leaves the date unchanged. A week is 7 days, so a Value of 2 with
			// week adds 14 days. Calendar.add carries over into month and year, and a month step
			// from day 31 lands on the last day of a shorter month.
			if (unit.compareTo("day") == 0) {
				cal.add(Calendar.DATE, Integer.parseInt(value));
			} else if (unit.compareTo("week") == 0) {
				cal.add(Calendar.DATE, 7*Integer.parseInt(value));
			} else if (unit.compareTo("month") == 0) {
				cal.add(Calendar.MONTH, Integer.parseInt(value));
			} else if (unit.compareTo("year") == 0) {
				cal.add(Calendar.YEAR, Integer.parseInt(value));
			}

			// These stay -1 only when parseDate gives null and no unit matched, because cal.add
			// would throw first otherwise.
			int date = -1;
			int month = -1;
			int year = -1;

			if (cal != null) {
				date = cal.get(Calendar.DATE);
				// Calendar months start at 0, so 1 is added to make January 1.
				month = cal.get(Calendar.MONTH)+1;
				year = cal.get(Calendar.YEAR);
			}
			
			// The literal "null" counts as unset, because appending a null display text to ""
			// yields "null".
			if (outputFormat == null || outputFormat.length() == 0 || outputFormat.compareTo("null") == 0) {
				outputFormat = "dd.mm.yyyy";
			}
			
			source = outputFormat;
			
			// we do this to format date
			source = source.replaceAll("dd", AppUtils.twoDigits(date));
			source = source.replaceAll("mm", AppUtils.twoDigits(month));
			// Tokens match case-sensitively, so "DD" or "YYYY" are left as typed. For
			// "dd.mm.yyyy", with day 5, month 3 and year Y, the result is "05.03.Y" when twoDigits
			// pads to two digits.
			source = source.replaceAll("yyyy", ""+year);
			
			return source;
		} catch (Exception ex) {
			return null;
		}
	}
	
	public static String[] units = { "day", "week", "month", "year" };
	/**
	 * The patterns for Output Format; each one uses only the three tokens that getName replaces.
	 */
	public static String[] dateFormats = { "dd/mm/yyyy", "dd-mm-yyyy", "dd.mm.yyyy", "yyyy/mm/dd", "yyyy-mm-dd", "yyyy.mm.dd" };
}
