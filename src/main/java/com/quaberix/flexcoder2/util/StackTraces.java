package com.quaberix.flexcoder2.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stack-trace text helpers. If printing fails, only the exception message is returned.
 */
public final class StackTraces {
	/** Get stack trace of Throwable as String */
	public static String stackTraceToString(Throwable t) {
		// The result begins with the wrapping Exception's trace and shows t under "Caused by".
		return stackTraceToString(new Exception(t));
	}

	/** Get stack trace of Exception as String */
	public static String stackTraceToString(Exception e) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			return sw.toString();
		} catch (Exception e2) {
			return e.getMessage();
		}
	}
}
