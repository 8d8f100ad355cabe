package com.app.image.cache.util;

import android.content.Context;

/**
 * Settings for ImageLoader.addImageCache. memoryCacheSize is in bytes; DynamicActivity sets it to
 * a tenth of the app's memory class. The name is the one the app gives the cache; the files
 * themselves are kept by FileStore under their own names.
 */
public class CacheSettings {
	public String name;
	public int memoryCacheSize;

	public CacheSettings(Context context, String name) {
		this.name = name;
	}
}
