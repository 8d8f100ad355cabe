/*
 * Keeps bitmaps for image URLs in a memory table, with the FileStore disk cache and then a
 * background download as fallbacks. loadBitmap checks memory, then disk. On a miss it asks
 * ImageFetcher once per URL and files the caller under a pending key. When the download finishes,
 * store saves the bitmap and refreshes the callers waiting on that URL. The constructor publishes
 * itself as the static instance that the download task writes through, so a BitmapCache must exist
 * before a fetch completes.
 */
package com.quaberix.flexcoder2.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.c.StateListener;
import com.quaberix.flexcoder2.data.ResourceEntry;
import com.quaberix.flexcoder2.util.FlexLog;

import java.io.InputStream;
import java.net.URI;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class BitmapCache
{
	private Hashtable pendingCallbacks = new Hashtable();
	/**
	 * Constructor
	 */
    public BitmapCache()
    {
        instance = this;
        requestedUrls = new Hashtable();
        bitmaps = new Hashtable();
        fetcher = new ImageFetcher();
    }
    public static Bitmap getBitmap(int id){
		ResourceEntry res = DynamicActivity.instance.appSettings.findById(id);
		if(res!=null)
			return res.getBitmap();
		else
			return null;
	}
	/**
	 * Returns the bitmap at once when it is in memory or on disk; otherwise it returns null, and
	 * the caller's refresh runs later from store.
	 */
	public final Bitmap loadBitmap(Refreshable callback, String url)
	{
		BitmapCache.class.getName();
		String message = "imageURL =>" + url;
		FlexLog.release();
		Bitmap bitmap = (Bitmap)bitmaps.get(url);
		if(bitmap == null){
			bitmap = FileStore.getInstance(DynamicActivity.instance).loadBitmap(url);
			if(bitmap == null)
			{
				// requestedUrls makes a second request for the same URL skip the download while
				// still registering its callback.
				if(!requestedUrls.containsKey(url))
				{
					bitmap = fetchAsync(callback, url);
					requestedUrls.put(url, url);
				}
				// The key is "url:callback", so one callback asking twice for the same URL is kept
				// only once.
				pendingCallbacks.put((new StringBuilder()).append(url).append(":").append(callback.toString()).toString(), callback);
			}		
			else if(bitmap!=null && (bitmap.getWidth()<200 || bitmap.getHeight()<200))
				bitmaps.put(url, bitmap);
		}
		return bitmap;
		
	}
    public static BitmapCache instance;
	private ImageFetcher fetcher;
    public Hashtable requestedUrls;
	private Hashtable bitmaps;

	public static void display(ImageView image, String imageURL, Bitmap defaultImage, int defaultColor, int errorColor,boolean isFullScreen , StateListener stateListener){
		try {
			DynamicActivity.instance.getImageLoader().setColors(defaultColor, errorColor);
			DynamicActivity.instance.getImageLoader().displayImage(imageURL, image,isFullScreen,defaultImage,stateListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static Drawable getDrawable(int id){
		ResourceEntry val = DynamicActivity.instance.appSettings.findById(id);
		if(val!=null)
			return val.getDrawable();
		else
			return null;
	}
	public static String getText(int id){
		ResourceEntry res = DynamicActivity.instance.appSettings.findById(id);
		if(res!=null)
			return res.getEncodedImage();
		else
			return null;
	}
	
	/**
	 * Blocking download meant to run off the main thread; backslashes become slashes and the whole
	 * body is buffered before decoding. If decoding yields null, Hashtable rejects the null value,
	 * the put throws, and the empty catch returns null without caching.
	 */
	public final Bitmap download(String url)
	{
		Bitmap image = null;
		try
		{
			image = (Bitmap)bitmaps.get(url);
			if(image == null)
			{
				String fixedURL = url.replace('\\', '/');
				org.apache.http.client.methods.HttpGet get = new HttpGet(URI.create(fixedURL));
				org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(get);
				HttpEntity entity = response.getEntity();
				entity = new BufferedHttpEntity(entity);
				InputStream inputStream = entity.getContent();
				image = BitmapFactory.decodeStream(inputStream);
				bitmaps.put(url, image);
			}
		}
		catch(Exception ex) { }
		return image;
	}
	private Bitmap fetchAsync(Refreshable callback, String url)
	{
		Bitmap bitmap = null;
		try
		{
			bitmap = (Bitmap)bitmaps.get(url);
			// URLs of three characters or fewer start no fetch.
			if(bitmap == null && url.length()>3){
				fetcher.startLoad(url, callback);
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return bitmap;
	}
	public final Bitmap store(String url, Bitmap bitmap)
	{
		// Memory keeps the bitmap only when the disk save reports failure.
		if (FileStore.getInstance(DynamicActivity.instance).saveBitmap(url, bitmap))
			;
		else
			bitmaps.put(url, bitmap);
		for (Enumeration keys = pendingCallbacks.keys(); keys.hasMoreElements();)
		{
			String key = (String)keys.nextElement();
			// Prefix match on the pending key, so keys whose URL merely begins with this URL are
			// also refreshed and removed.
			if (key != null && key.startsWith(url))
			{
				Refreshable callback = (Refreshable)pendingCallbacks.remove(key);
				if (callback != null)
					callback.refresh();
			}
		}

		return bitmap;
	}
}
