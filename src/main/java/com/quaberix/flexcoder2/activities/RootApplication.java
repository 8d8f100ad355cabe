/*
 * Sets a process-wide uncaught-exception handler when the application starts. handleFatalError
 * prints the throwable, writes its message and stack trace to a log file under the external
 * storage directory and exits with status 1.
 */
package com.quaberix.flexcoder2.activities;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class RootApplication extends Application {
	@Override
	public void onCreate() {
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	public static void handleFatalError(Throwable ex) {
		ex.printStackTrace();
		writeErrorLog(ex.getMessage() + " " + Arrays.toString(ex.getStackTrace()),
				"ERRORlog.txt");
		System.exit(1);
	}

	/**
	 * FileOutputStream overwrites, so each fatal error replaces the previous log. On failure the
	 * stream is closed, the partial file is deleted and false is returned.
	 */
	private static boolean writeErrorLog(String error, String fileName) {
		boolean result = true;

		// Uri.encode escapes characters such as "/", so the name cannot create subfolders.
		File logFile = getErrorLogFile(Uri.encode(fileName));
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(logFile);
			fos.write(error.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception closeError) {
				}
			}
			logFile.delete();
			result = false;
		}
		return result;
	}

	private static File getErrorLogFile(String relPath) {
		File storage = Environment.getExternalStorageDirectory();

		String dirName = storage.getAbsolutePath() + "/appdataERROR/";
		try {
			File dirFile = new File(dirName);
			// A failure to create the folder is ignored; writing then fails and writeErrorLog
			// returns false.
			dirFile.mkdirs();
		} catch (Exception e) {

		}
		File logFile = new File(storage, "appdataERROR/" + relPath);
		return logFile;
	}

}
