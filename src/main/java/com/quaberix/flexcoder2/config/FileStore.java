/*
 * Saves and loads serialized objects and PNG bitmaps in the app's private internal storage. It
 * works through one lazily created instance bound to the Context given on the first getInstance
 * call. Each operation opens its streams into shared fields and closes them through closeStreams
 * when done, and only saveBitmap is synchronized. Failures are swallowed: loads return null and
 * saveBitmap returns false.
 */
package com.quaberix.flexcoder2.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quaberix.flexcoder2.util.AppUtils;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStore {
	
	public Context context;
	
	private static FileStore instance = null;
	
	private FileStore(Context context) {
		this.context = context;
	}
	
	/**
	 * The context argument is ignored once the instance exists.
	 */
	public static synchronized FileStore getInstance(Context context) {
		
		if (AppUtils.isNull(FileStore.instance)) {
			FileStore.instance = new FileStore(context);
		}
		
		return FileStore.instance; 
		
	}
	
	/**
	 * Lets the next getInstance bind a new Context.
	 */
	public static synchronized void resetInstance() {
        FileStore.instance = null;
	}
	
	private FileOutputStream outputStream;
	private ObjectOutputStream objectOutput;
	private FileInputStream inputStream;
	private ObjectInputStream objectInput;
    private BufferedInputStream bufferedInput;
	
	/**
	 * Each close sits in its own try, so one failing stream cannot stop the others from being
	 * closed.
	 */
	private void closeStreams() {
        String[] message = new String[1];
        message[0] = "closing streams";
        FlexLog.teardown();
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
        } catch (Exception exception) {
        }
        try {
            if (this.objectOutput != null) {
                this.objectOutput.close();
            }
        } catch (Exception exception) {
        }
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
            }
        } catch (Exception exception) {
        }
        try {
            if (this.objectInput != null) {
                this.objectInput.close();
            }
        } catch (Exception exception) {
        }
        try {
            if (this.bufferedInput != null) {
                this.bufferedInput.close();
            } 
        } catch (Exception exception) {
        }
    }
	
	/**
	 * Returns null for a missing file, unreadable data or a class that cannot be resolved, and
	 * callers cast the result.
	 */
	public final Object loadObject(String fileName) {
		FileStore.class.getName();
		String message = "fileName = " + fileName;
		FlexLog.release();
		Object result = null;
		try {
		    this.inputStream = context.openFileInput(fileName);
            this.objectInput = new ObjectInputStream(this.inputStream);
            result = this.objectInput.readObject();
		}
		catch (Exception exception) {
		}
		finally {
			this.closeStreams();
		}
		return result;
	}
	
	/**
	 * MODE_PRIVATE replaces any existing file of that name. data must be Serializable, and any
	 * write error is dropped silently.
	 */
	public final void saveObject(String fileName, Object data) {
		FileStore.class.getName();
		String message = "fileName = " + fileName;
		FlexLog.release();
		try {
			this.outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			this.objectOutput = new ObjectOutputStream(this.outputStream);
			this.objectOutput.writeObject(data);
		}
		catch (Exception e) {
		}
		finally {
			this.closeStreams();
		}
	}
	
	public final synchronized boolean saveBitmap(String fileName, Bitmap data) {
		FileStore.class.getName();
		String message = "fileName = " + fileName;
		FlexLog.release();
		boolean result = true;
		try {
			try {
				// Only the text after the last "/" names the file, since openFileOutput takes no
				// path separators. "images/icons/logo.png" becomes "logo.png", so different paths
				// with the same last part share one file.
				String[] fileNuggets = fileName.split("/");
				this.outputStream = context.openFileOutput(fileNuggets[fileNuggets.length - 1], Context.MODE_PRIVATE);
				// PNG is lossless, so compress ignores the quality of 90.
				result = data.compress(Bitmap.CompressFormat.PNG, 90, this.outputStream);
				System.out.println(fileName + " : " + result);
			}
			catch (Exception e) {
				System.out.println("file exception : " + fileName);
				result = false;
				FileStore.class.getName();
				String exceptionMessage = "exception = " + StackTraces.stackTraceToString(e);
				FlexLog.release();
				result = false;
			}
		}
		catch (Throwable throwable) {
		}
		this.closeStreams();
		return result;
	}

	public final Bitmap loadBitmap(String fileName) {
		FileStore.class.getName();
		String message = "fileName = " + fileName;
		FlexLog.release();
		Bitmap result = null;
		
		try {
			String[] fileNuggets = fileName.split("/");
		    this.inputStream = context.openFileInput(fileNuggets[fileNuggets.length - 1]);
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // RGB_565 uses two bytes per pixel and keeps no alpha, so transparent areas of a saved
		    // PNG are not preserved. Returns null when the file is missing or cannot be decoded.
		    options.inPreferredConfig = Bitmap.Config.RGB_565;
		    result = BitmapFactory.decodeStream(this.inputStream, null, options);
		}
		catch (Exception e) {
		}
		finally {
			this.closeStreams();
		}
		return result;
	}
	
}
