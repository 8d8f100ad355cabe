/*
 * Static helpers with no shared state beyond the public enabled flag: string and null checks,
 * stream copying, screen size lookup, parsing of three-part dates and directory creation.
 */
package com.quaberix.flexcoder2.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public final class AppUtils {

	public static boolean enabled = true;
	

	public static boolean isEnabled () {
		return enabled;
	}
	
	public static void warmUp () {}

	public static byte[] getConstantBytes() {
		// Encoded key values (placeholder)
		int[] clc = new int[]{ -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		ArrayList<Byte> tempList = new ArrayList<Byte>();
		for (int k : clc) {
				tempList.add ((byte) (~(k >> 10)));
		}
		Byte[] ret = tempList.toArray(new Byte[tempList.size()]);
		byte[] gg = new byte[ret.length];
		for (int i=0; i<ret.length; i++) {
			gg[i] = ret[i];
		}
		return gg;
	}

	public static String emptyToSpace(String txt) {
		// Null and empty input both give a single space, so callers always get a non-empty string.
		return (txt == null || txt.length() <= 0) ? " " : txt;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static void copyStream(InputStream in, OutputStream os)
			throws IOException {
		byte[] buffer = new byte[1024];
		int len;
		// Copies until read returns 0 or -1 and flushes after each chunk; neither stream is
		// closed.
		while ((len = in.read(buffer)) > 0) {
			os.write(buffer, 0, len);
			os.flush();
		}
	}

	public static int halfOfLarger (int[] values) {
		// Needs at least two elements; for {1080, 1920} it returns 960.
		return Math.max(values[0], values[1]) / 2;
	}

	public static int[] getScreenSize (Context context) {
	    DisplayMetrics metrics = new DisplayMetrics();
	    WindowManager windowmanager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
	    windowmanager.getDefaultDisplay().getMetrics(metrics);
	    // Pixel size of the default display, width first.
	    return new int[]{metrics.widthPixels, metrics.heightPixels};
		
	}
	public static Calendar parseDate (String date) {
		try {
			String[] dateSplit = date.split("/");
			// The separator is tried as "/", then "-", then "."; the dot is escaped because split
			// takes a regular expression.
			if (dateSplit.length != 3) dateSplit = date.split("-");
			if (dateSplit.length != 3) dateSplit = date.split("\\.");
			if (dateSplit.length == 3) {
				int y = Integer.parseInt(dateSplit[0].trim());
				int m = Integer.parseInt(dateSplit[1].trim());
				int d = Integer.parseInt(dateSplit[2].trim());
				
				// The larger of the first and last parts is taken as the year
				if (y <= d) {
					int temp = d;
					d = y;
					y = temp;
				}
				
				
				Calendar calendar = Calendar.getInstance();
				// The time of day is cleared to midnight, so two parses of one date are equal.
				// Calendar is lenient by default, so out-of-range parts roll over.
				calendar.clear();
				calendar.set(y, m-1, d);
				return calendar;
			} else {
				return null;
			}
		} catch (Exception e) {
			// A null date or a part that is not a number lands here and gives null.
			return null;
		}
	}
	
	public static boolean isNull(Object obj) {
		return (obj == null);
	}

	public static boolean isNotNull(Object obj) {
		return !isNull(obj);
	}

	public static boolean makeDirs(String... paths) {
		boolean returnVal = true;
		// A null or empty argument list creates nothing and returns true.
		if (isNotNull(paths) && paths.length > 0) {
			for (String path : paths) {
				// The non-short-circuit & makes sure every path is tried, even after one fails.
				returnVal = returnVal & createDirectory(path);
			}
		}
		return returnVal;
	}

	private static boolean createDirectory(String path) {
		boolean returnVal = false;
		try {
			File folder = new File(path);
			// mkdirs returns false when the directory already exists, so an existing directory counts as success.
			returnVal = folder.mkdirs() || folder.isDirectory();
		} catch (Exception e) {
		}
		// Any exception while creating the directory leaves the result false.
		return returnVal;
	}
}
