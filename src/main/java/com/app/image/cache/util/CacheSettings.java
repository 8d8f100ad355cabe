package com.app.image.cache.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Settings for ImageLoader.addImageCache. memoryCacheSize is in bytes and starts at a tenth of the
 * app's memory class; DynamicActivity sets it the same way. The name is the one the app gives the
 * cache; the files themselves are kept by FileStore under their own names.
 */
public class CacheSettings {
	public String name;
	public int memoryCacheSize;

	public CacheSettings(Context context, String name) {
		this.name = name;
		memoryCacheSize = Math.round(0.1f * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024);
	}
}
