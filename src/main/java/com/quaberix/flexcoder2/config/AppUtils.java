/*
 * Static helpers that read the current clock into calendar fields and strings, size bitmaps and
 * text for the screen, compute distances between lat;lon strings, run AES over byte arrays, and
 * split, replace, encode and compare strings. The methods that touch resources, the content
 * resolver or a new TextView go through DynamicActivity.instance, so that instance must be set
 * before they run. Tablet detection in isTablet combines the screen layout with
 * DisplayBroadcaster.brand, and its answer picks the numbers returned by getMaxDimension and the
 * getWidthOption methods. textSizeToFit uses isTablet and getWidthOption3 or getWidthOption2 to
 * scale its target height. The class keeps no state of its own beyond its public static fields.
 */
package com.quaberix.flexcoder2.config;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.b.DisplayBroadcaster;

import java.util.Calendar;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AppUtils {

	// ////////////////////////////////////////////////////////////////
	// CONSTANTS & VARIABLES

	public static int EIGHT = 8;
	public static int SIX = 6;
	public static int TEN = 10;
	public static int FOUR = 4;
	public static int NINE = 9;
	public static int TWO = 2;
	public static int SEVEN = 7;
	public static int FIVE = 5;
	public static int ELEVEN = 11;
	public static int THREE = 3;
	public static int ONE = 1;
	public static int TWELVE = 12;
	public static int ZERO = 0;

	public static String secretSeed = "YOUR_APP_ID";
	
	// ////////////////////////////////////////////////////////////////
	// DATE FUNCTIONS

	public static int getDayOfWeek() 
	{
		// Result follows Calendar.DAY_OF_WEEK numbering in the default time zone, so 1 is Sunday
		// and 7 is Saturday.
		Date date = new Date(AppUtils.getCurrentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * Approximates the week by treating every month as 30 days, with Calendar.MONTH 0-based: day
	 * 15 of month index 2 gives (2*30+15)/7 = 75/7 = 10. The result runs from 0 on the first days
	 * of January to 51 at the end of December (11*30+31 = 361, 361/7 = 51).
	 */
	public static int getWeekOfYear() 
	{
		Date date = new Date(AppUtils.getCurrentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day = (cal.get(Calendar.MONTH) * 30) + cal.get(Calendar.DAY_OF_MONTH);		
		return (int)(day / 7);
	}
	
	public static int getDayOfMonth() 
	{
		// Reads the clock with new Date() directly rather than through getCurrentTimeMillis, as
		// formatDateFromNow also bypasses it.
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	public static int getYear() 
	{
		Date date = new Date(AppUtils.getCurrentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	public static int getMonth() 
	{
		Date date = new Date(AppUtils.getCurrentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH is 0-based, so 1 is added to return 1 for January through 12 for
		// December.
		return cal.get(Calendar.MONTH) + 1;
	}

	/**
	 * Uses HOUR_OF_DAY, so the hour is on a 24-hour clock, zero-padded by twoDigits.
	 */
	public static String getHoursString() 
	{
		Date date = new Date(AppUtils.getCurrentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return twoDigits(cal.get(Calendar.HOUR_OF_DAY));
	}

	public static String getMinutesString() 
	{
		Date date = new Date(AppUtils.getCurrentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return twoDigits(cal.get(Calendar.MINUTE));
	}

	public static String getSecondsString() 
	{
		Date date = new Date(AppUtils.getCurrentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return twoDigits(cal.get(Calendar.SECOND));
	}

	/**
	 * Each date getter in this class except getDayOfMonth and formatDateFromNow takes its time
	 * from here.
	 */
	public static long getCurrentTimeMillis() 
	{
		Date nowDate = new Date();
		return nowDate.getTime();
	}

	/**
	 * Returns a zero-padded 24-hour "HH:mm", for example "09:05".
	 */
	public static String getTimeString() {
		Date date = new Date(AppUtils.getCurrentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return "" + AppUtils.twoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + AppUtils.twoDigits(cal.get(Calendar.MINUTE));
	}

	/**
	 * Builds day/month/year with no padding, so the fifth day of the third month prints its day as
	 * "5" and its month as "3".
	 */
	public static String getDateString() {
		Date date = new Date(AppUtils.getCurrentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
	}

	// ////////////////////////////////////////////////////////////////
	// FILE FUNCTIONS

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// A sample size of 1 means the bitmap decodes at full size and is the answer whenever the
		// image already fits both limits.
		int inSampleSize = 1;
	
		if (height > reqHeight || width > reqWidth) 
		{
			if (width > height) 
			{
				// The first guess divides the shorter side by its matching requested side and
				// rounds, so a 4000x3000 image asked for 1000x750 gets round(3000/750) = 4.
				inSampleSize = Math.round((float)height / (float)reqHeight);
			}
			else
			{
				inSampleSize = Math.round((float)width / (float)reqWidth);
			}
	
			// The loop below allows the decoded pixel count to be up to twice the requested area:
			// for 4000x3000 with a 1000x3000 request the first guess is 1, the cap is 6,000,000,
			// and 12,000,000/1 exceeds it while 12,000,000/4 does not, so the result is 2.
			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
	
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * Queries the URI through DynamicActivity.instance and returns the DATA column of the first
	 * row as a string; the cursor is closed in the finally block even when reading it throws.
	 */
	public static String getPathFromUri(Uri contentUri) 
	{
		String res = null;
		Cursor cursor = DynamicActivity.instance.getContentResolver().query(contentUri, null, null, null, null);
		try
		{
			cursor.moveToFirst();
			int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			res = cursor.getString(column_index);
		}
		finally
		{
			cursor.close();
		}
		return res;
	}

	// ////////////////////////////////////////////////////////////////
	// MATH FUNCTIONS

	public static int daysInMonth(int month, int year) 
	{
	    // Month is 1-based here, matching getMonth rather than Calendar.MONTH.
	    if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) 
	    {
	        return 31;
	    } 
	    else if (month == 4 || month == 6 || month == 9 || month == 11) 
	    {
	        return 30;
	    } 
	    else if (month == 2) 
	    {
	        // Gregorian leap rule: 2024 and 2000 give 29, while 1900 gives 28 because it is
	        // divisible by 100 but not 400.
	        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) 
	        {
	            return 29;
	        } 
	        else 
	        {
	            return 28;
	        }
	    } 
	    else 
	    {
	        // Any month outside 1 to 12 yields -1 instead of throwing.
	        return -1;
	    }
	}

	/**
	 * Distance between two geo points in meters..
	 * sLeft and sRight must be semicolon separated lat;lon points. Like 55.444444;36.333333 format. 
	 */
	public static int distanceMeters(final String sLeft, final String sRight)
	{
		// Stays -1 when any parse or index step throws, for example with a missing semicolon or a
		// non-numeric part, since the catch below swallows the exception.
		int distance = -1;
		
		try
		{
			String[] positions =  AppUtils.splitOnChar(sLeft, ';');
			
			// Commas become dots first, so "55,4;36,3" parses the same as "55.4;36.3".
			final double lat1 = Double.parseDouble(positions[0].replace(',','.'));
			final double lon1 = Double.parseDouble(positions[1].replace(',','.'));
	
			positions =  AppUtils.splitOnChar(sRight, ';');
	
			final double lat2 = Double.parseDouble(positions[0].replace(',','.'));
			final double lon2 = Double.parseDouble(positions[1].replace(',','.'));
	
			// Earth radius in kilometres; the haversine terms give a, and c = sqrt(a) is the sine
			// of half the central angle.
			final double R = 6371;
			double dLat = Math.toRadians(lat2 - lat1);
			double dLon = Math.toRadians(lon2 - lon1);
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
			double c = Math.sqrt(a);
			
			// Newton iteration for asin(c)
			double cTmp = c;
			
			// Newton's method solves sin(x) = c starting from x = c, stepping x - (sin x - c)/cos
			// x until sin x is within 1E-7 of c, which yields asin(c).
			do 
			{
			    cTmp = cTmp - ( (Math.sin(cTmp) - c) / Math.cos(cTmp) );
			} while ( Math.abs(Math.sin(cTmp) - c) > (1E-7) );
			double d = 2 * cTmp * R;
			// Kilometres times 1000, truncated to whole metres: two points one degree of latitude
			// apart on the same meridian give c about 0.0087266 and roughly 111195 metres.
			distance = (int)(d * 1000);
		}
		catch(Exception ex)
		{
		}
		return distance;
	}
	
	/**
	 * 640 on phones and 2048 when isTablet reports a tablet.
	 */
	public static int getMaxDimension()
	{
		int result = 640;
		
		if(AppUtils.isTablet())
		{
			result = 2048;
		}
		
		return result;
	}
	
	/**
	 * Returns the largest text size whose font height, descent minus ascent, stays below a target
	 * height scaled to the screen; a null typeface falls back to the default normal style.
	 */
	public static int textSizeToFit(int targetHeight, Typeface typeface)
	{
		if(typeface == null)
		{
			typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
		}

		TextView textView = new TextView(DynamicActivity.instance);
		textView.setTypeface(typeface);
	
		int textSize = 20;
		int height = targetHeight;
		
		// On tablets the longer screen side is divided by getWidthOption3, 2048 there; on phones
		// the shorter side is divided by getWidthOption2, 640 there. A 1080x1920 phone with target
		// 40 scales to 40*1080/640 = 67 in integer division.
		if(AppUtils.isTablet())
		{
			int width = getScreenWidth();
			int realHeight = getScreenHeight();
			
			if(width < realHeight)
			{
				height = (targetHeight * realHeight) / getWidthOption3();
			}
			else
			{
				height = (targetHeight * width) / getWidthOption3();
			}
		}
		else
		{
			int width = getScreenWidth();
			int realHeight = getScreenHeight();
			
			if(width > realHeight)
			{
				height = (targetHeight * realHeight) / getWidthOption2();
			}
			else
			{
				height = (targetHeight * width) / getWidthOption2();
			}
		}
	
		// Sizes are tried upward from 5 through 499; the size one below the first that reaches the
		// height is returned, so a match at 5 gives 4, and if none reaches it the default of 20
		// stays.
		for (int i = 5; i < 500; i++) 
		{
			textView.setTextSize(i);
			int realHeight = (int)(textView.getPaint().getFontMetrics().descent - textView.getPaint().getFontMetrics().ascent);
	
			if (realHeight >= height) 
			{
				textSize = i - 1;
				break;
			}
		}
		return textSize;
	}
	
	public static int getWidthOption1()
	{
		int result = 960;
		if(AppUtils.isTablet())
		{
			result = 1536;
		}
		return result;
	}
	
	/**
	 * Base width for phone text scaling in textSizeToFit; tablets get 1536 here, but there
	 * textSizeToFit divides by getWidthOption3 instead.
	 */
	public static int getWidthOption2()
	{
		int result = 640;
		if(AppUtils.isTablet())
		{
			result = 1536;
		}
		return result;
	}
	
	/**
	 * Divisor for tablet text scaling in textSizeToFit, 2048 on tablets.
	 */
	public static int getWidthOption3()
	{
		int result = 960;
		if(AppUtils.isTablet())
		{
			result = 2048;
		}
		return result;
	}

	// ////////////////////////////////////////////////////////////////
	// DATE TIME FUNCTIONS
	
	static public String formatDateFromNow(long secs)
	{
		// Offsets the current time by secs seconds, converted to milliseconds as a long, so 86400
		// gives the next day's date in the same unpadded day/month/year form as getDateString.
		Date date = new Date(System.currentTimeMillis() + secs*1000);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return "" + cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
	}
	
	// Simple conversion function to ensure a number has a 0 prepended
	public static String twoDigits(int n) 
	{
		// returns String representation of number
		return String.format("%02d", n);
	}
	
	// ////////////////////////////////////////////////////////////////
	// ENCRYPTION FUNCTIONS

	public static String getAndroidId()
	{
		// Reads the device's Settings.Secure ANDROID_ID through the content resolver of
		// DynamicActivity.instance.
		return Settings.Secure.getString(DynamicActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID); 
	}
	
	/**
	 * When util.AppUtils.isEnabled() is false the input array is returned as it is; otherwise the
	 * first 16 bytes from getConstantBytes form an AES key used in ECB mode with PKCS5 padding.
	 */
	public static byte[] encryptAes(byte[] key)
	{
		byte[] result = key;
		try
		{
			if(com.quaberix.flexcoder2.util.AppUtils.isEnabled())
			{
				SecretKeySpec skeySpec = new SecretKeySpec(com.quaberix.flexcoder2.util.AppUtils.getConstantBytes(), 0, 16, "AES");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				result = cipher.doFinal(key);
			}
		}
		catch(Exception ex)
		{
			// Any failure while encrypting, including too few key bytes, makes the result null.
			result = null;
		}
		return result;
	}

	/**
	 * Mirrors encryptAes with the same key and mode, but a failure here returns the input
	 * unchanged rather than null.
	 */
	public static byte[] decryptAes(byte[] key)
	{
		byte[] result = key;
		try
		{
			if(com.quaberix.flexcoder2.util.AppUtils.isEnabled())
			{
				SecretKeySpec skeySpec = new SecretKeySpec(com.quaberix.flexcoder2.util.AppUtils.getConstantBytes(), 0, 16, "AES");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, skeySpec);
				result = cipher.doFinal(key);
			}
		}
		catch(Exception ex)
		{
		}
		return result;
	}

	// ////////////////////////////////////////////////////////////////
	// UTILITY FUNCTIONS

	public static String replaceAllOccurrences(String baseString, String searchStr, String replaceStr)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(baseString);
		
		int startInx = 0;
		try
		{
			// Each match is located in baseString, which is rebuilt from the buffer after every
			// replacement so that indexes stay aligned with sb.
			while(baseString.indexOf(searchStr,startInx) != -1)
			{
				startInx = baseString.indexOf(searchStr, startInx);
				sb.delete(startInx, startInx + searchStr.length());
				sb.insert(startInx, replaceStr);
				// Searching resumes after the inserted text, so a replacement that contains the
				// search string is not matched again: "aXbX" with X to YY becomes "aYYbYY" in two
				// passes.
				startInx += replaceStr.length();
				baseString = sb.toString();
			}

		}
		catch(Exception ex)
		{
		}
		return sb.toString();
	}

	/**
	 * Splits on every occurrence of the separator, keeping empty pieces: "a;;b" gives
	 * ["a","","b"], ";" gives ["",""], and a string without the separator gives one element.
	 */
	public static String[] splitOnChar(final String str, final char separator) 
	{
		// Only the whole string is trimmed; spaces around each piece are kept.
		String buf = str.trim();
		int count = 0;
		for (int i = 0; i < buf.length(); i++) 
		{
			if (buf.charAt(i) == separator)
				++count;
		}
		
		// One more slot than separators, the last holding whatever remains after the final
		// separator.
		String[] arr = new String[count + 1];
		for (int i = 0; i < arr.length - 1; i++) 
		{
			int pos = buf.indexOf(separator);
			arr[i] = buf.substring(0, pos);
			buf = buf.substring(pos + 1, buf.length());
		}
		arr[arr.length - 1] = buf;
		return arr;
	}
	
	/**
	 * Returns null for null input; otherwise only the characters listed below change and all other
	 * characters, including '%', pass through.
	 */
	public static String encodeTurkishChars(String str) 
	{
		String result = str;
		if (result != null) 
		{
			// Each Turkish letter becomes the percent-escaped form of its UTF-8 bytes, and
			// newline, carriage return and space get their usual escapes.
			result = result.replace("\u0131", "%C4%B1");
			result = result.replace("\u0130", "%C4%B0");
			result = result.replace("\u015f", "%C5%9F");
			result = result.replace("\u015e", "%C5%9E");
			result = result.replace("\u00e7", "%C3%A7");
			result = result.replace("\u00c7", "%C3%87");
			result = result.replace("\u00fc", "%C3%BC");
			result = result.replace("\u00dc", "%C3%9C");
			result = result.replace("\u00f6", "%C3%B6");
			result = result.replace("\u00d6", "%C3%96");
			result = result.replace("\u011f", "%C4%9F");
			result = result.replace("\u011e", "%C4%9E");
			result = result.replace("\n", "%0A");
			result = result.replace("\r", "%0D");
			result = result.replace(" ", "%20");
		}
		return result;
	}

	/**
	 * Accepts "=" or "==", "<>" or "!=", "<", "<=", ">" and ">="; any other operator, or a null
	 * argument, gives false.
	 */
	public static boolean compareValues(String left, String oprt, String right) 
	{
		boolean ret = false;
		if (left == null || oprt == null || right == null)
			return ret;

		double lVal = Double.MIN_VALUE;
		double rVal = Double.MIN_VALUE;
		Calendar lDate = null;
		Calendar rDate = null;

		boolean isNumber  = false;
		boolean isDate = false;
		// Numeric comparison is used only when both sides parse as doubles after commas become
		// dots, so "10" < "9" is false and "1,5" = "1.5" is true.
		try 
		{
			lVal = Double.parseDouble(left.replaceAll(",", "."));
			rVal = Double.parseDouble(right.replaceAll(",", "."));
			isNumber = true;
		} 
		catch (Exception ex1) 
		{
			// If either side fails to parse as a number, both are tried as dates via
			// util.AppUtils.parseDate; when either date is null the plain lexicographic
			// String.compareTo is used instead.
			lDate = com.quaberix.flexcoder2.util.AppUtils.parseDate(left);
			rDate = com.quaberix.flexcoder2.util.AppUtils.parseDate(right);
			isDate = lDate != null && rDate != null ? true : false;
			isNumber = false;
		}

		if (oprt.compareTo("=") == 0 || oprt.compareTo("==") == 0) 
		{
			if (isDate) 
			{
				if (lDate.compareTo(rDate)==0)
					ret = true;
			} 
			else if (isNumber) 
			{
				if (lVal == rVal)
					ret = true;
			} 
			else 
			{
				if (left.compareTo(right) == 0)
					ret = true;
			}
		} 
		else if (oprt.compareTo("<>") == 0 || oprt.compareTo("!=") == 0) 
		{
			if (isDate) 
			{
				if (lDate.compareTo(rDate) != 0)
					ret = true;
			} 
			else if (isNumber) 
			{
				if (lVal != rVal)
					ret = true;
			} 
			else 
			{
				if (left.compareTo(right) != 0)
					ret = true;
			}
		} 
		else if (oprt.compareTo("<") == 0) 
		{
			if (isDate) 
			{
				if (lDate.before(rDate))
					ret = true;
			} 
			else if (isNumber) 
			{
				if (lVal < rVal)
					ret = true;
			} 
			else 
			{
				if (left.compareTo(right) < 0)
					ret = true;
			}

		} 
		else if (oprt.compareTo("<=") == 0) 
		{
			if (isDate) 
			{
				if (lDate.before(rDate) || lDate.compareTo(rDate) == 0)
					ret = true;
			} 
			else if (isNumber) 
			{
				if (lVal <= rVal)
					ret = true;
			} 
			else 
			{
				if (left.compareTo(right) < 0 || left.compareTo(right) == 0)
					ret = true;
			}
		} 
		else if (oprt.compareTo(">") == 0) 
		{
			if (isDate) 
			{
				if (lDate.after(rDate))
					ret = true;
			} 
			else if (isNumber) 
			{
				if (lVal > rVal)
					ret = true;
			} 
			else 
			{
				if (left.compareTo(right) > 0)
					ret = true;
			}
		} 
		else if (oprt.compareTo(">=") == 0) 
		{
			if (isDate) 
			{
				if (lDate.after(rDate) || lDate.compareTo(rDate) == 0)
					ret = true;
			} 
			else if (isNumber) 
			{
				if (lVal >= rVal)
					ret = true;
			} 
			else 
			{
				if (left.compareTo(right) > 0 || left.compareTo(right) == 0)
					ret = true;
			}
		}
		return ret;
	}

	/**
	 * A model that already begins with the manufacturer name, compared case-sensitively, is
	 * returned alone; otherwise the two are joined with a space.
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Upper-cases only the first character and returns "" for null or empty input.
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	public static int getSdkVersion()
	{
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Starts from the configured screen size, large or extra large counting as a tablet, then lets
	 * DisplayBroadcaster.brand override it unless that brand is "Universal": "Tablet" forces true
	 * and any other value forces false. The brand must be non-null here.
	 */
	private static boolean isTablet()
	{
		// First get the screen size
		boolean largeScreen = (DynamicActivity.instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	
		if(DisplayBroadcaster.brand.compareTo("Universal") != 0)
		{
			if(DisplayBroadcaster.brand.compareTo("Tablet") == 0)
			{
				largeScreen = true;
			}
			else
			{
				largeScreen = false;
			}
		}
		
		return largeScreen;
	}
	
	/**
	 * Pixel sizes from the current display metrics, so width and height swap with orientation;
	 * textSizeToFit compares them to pick a side.
	 */
	private static int getScreenHeight()
	{
		DisplayMetrics metrics = DynamicActivity.instance.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}
	
	private static int getScreenWidth()
	{
		DisplayMetrics metrics = DynamicActivity.instance.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	/**
	 * Fifty-two rows of two zero-padded "HH:MM" strings, indexed 0 to 51, the same range that
	 * getWeekOfYear returns.
	 */
	public static String[][] sunTimes = new String[][]{
		{"07:22","17:00"},{"07:20","17:07"},{"07:16","17:15"},{"07:11","17:24"},
		{"07:05","17:32"},{"06:56","17:41"},{"06:47","17:50"},{"06:37","17:58"},
		{"06:27","18:06"},{"06:15","18:14"},{"06:04","18:22"},{"05:52","18:29"},
		{"06:40","19:37"},{"06:29","19:44"},{"06:18","19:51"},{"06:08","19:59"},
		{"05:58","20:06"},{"05:49","20:14"},{"05:41","20:21"},{"05:35","20:28"},
		{"05:30","20:34"},{"05:26","20:39"},{"05:25","20:44"},{"05:24","20:47"},
		{"05:25","20:49"},{"05:28","20:49"},{"05:32","20:48"},{"05:37","20:45"},
		{"05:43","20:40"},{"05:49","20:34"},{"05:56","20:26"},{"06:03","20:17"},
		{"06:09","20:08"},{"06:16","19:57"},{"06:23","19:46"},{"06:30","19:34"},
		{"06:37","19:22"},{"06:44","19:11"},{"06:51","18:59"},{"06:58","18:47"},
		{"07:06","18:36"},{"07:14","18:25"},{"07:22","18:15"},{"06:30","17:07"},
		{"06:39","16:59"},{"06:47","16:53"},{"06:55","16:48"},{"07:03","16:45"},
		{"07:09","16:44"},{"07:15","16:45"},{"07:19","16:48"},{"07:21","16:53"},
	};
}
