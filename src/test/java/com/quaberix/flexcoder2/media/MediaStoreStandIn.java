package com.quaberix.flexcoder2.media;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for Android's media provider (authority "media"), which Robolectric does not have: each
 * entry is a file under the app's cache dir, whose path the "_data" column gives, as on a device.
 * Tests add the files a camera or gallery would have made; the app's inserts (MediaStore
 * insertImage) land here too.
 */
public final class MediaStoreStandIn extends ContentProvider {

	final List<File> files = new ArrayList<File>();

	public static MediaStoreStandIn install() {
		return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
	}

	/** A new entry for the given file, as the gallery or camera app would have stored it. */
	public Uri add(Uri collection, File file) {
		files.add(file);
		return ContentUris.withAppendedId(collection, files.size());
	}

	public File file(Uri uri) {
		return files.get((int) ContentUris.parseId(uri) - 1);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		try {
			final File file = File.createTempFile("media", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
			Uri entry = add(uri, file);
			// Robolectric's file descriptors can't be closed on this JVM, so the entry is written through a plain stream.
			shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(entry, () -> {
				try {
					return new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					throw new IllegalStateException(e);
				}
			});
			return entry;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA });
		cursor.addRow(new Object[] { ContentUris.parseId(uri), file(uri).getAbsolutePath() });
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
