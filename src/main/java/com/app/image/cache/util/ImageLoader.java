package com.app.image.cache.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;
import android.widget.ImageView;

import com.quaberix.flexcoder2.c.StateListener;
import com.quaberix.flexcoder2.config.BitmapCache;
import com.quaberix.flexcoder2.config.Refreshable;

import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image from a URL in an ImageView. The bitmap comes from BitmapCache (its memory, then
 * FileStore, then a background download through ImageFetcher and BitmapDownloadTask, which
 * refreshes the request when the file is stored). Here it is scaled down to the requested size,
 * kept in a memory LRU cache and set on the view on the UI thread. While paused, requests wait and
 * finished images are held back until setPaused(false).
 */
public class ImageLoader {
	private int imageWidth;
	private int imageHeight;
	private LruCache<String, Bitmap> memoryCache;
	private boolean paused = false;
	private boolean closed = false;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Vector<Request> waiting = new Vector<Request>();
	// The last URL asked for each view, so a late image never replaces a newer one.
	private final WeakHashMap<ImageView, String> targets = new WeakHashMap<ImageView, String>();

	/**
	 * imageSize is the first size images are scaled down to, in both directions.
	 */
	public ImageLoader(Context context, int imageSize) {
		imageWidth = imageSize;
		imageHeight = imageSize;
	}

	/**
	 * The memory cache takes settings.memoryCacheSize bytes. The FragmentManager is not needed:
	 * the cache belongs to this loader, and onDestroy closes it.
	 */
	public void addImageCache(FragmentManager fragmentManager, CacheSettings settings) {
		memoryCache = new LruCache<String, Bitmap>(settings.memoryCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	/**
	 * The size later images are scaled down to. BitmapCache.display passes the item's width and
	 * height here under the names defaultColor and errorColor; a size of 0 or less keeps the
	 * image as it is.
	 */
	public void setColors(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}

	public synchronized void setPaused(boolean paused) {
		this.paused = paused;
		if (!paused) {
			for (Request request : waiting) {
				request.start();
			}
			waiting.clear();
		}
	}

	/**
	 * Frees the memory cache while the activity is hidden; the images come back from FileStore.
	 */
	public void flushCache() {
		memoryCache.evictAll();
	}

	/**
	 * Stops the loader: waiting and running requests are dropped and the memory cache is freed.
	 */
	public synchronized void closeCache() {
		closed = true;
		waiting.clear();
		executor.shutdownNow();
		flushCache();
	}

	/**
	 * defaultImage is shown until the image arrives and stays if it never does. With showLoading,
	 * the listener's onDismiss is called when the image has to be fetched; onShow follows once it
	 * is set on the view, and onHide when the request is dropped for a newer one on the same view.
	 */
	public void displayImage(String url, ImageView imageView, boolean showLoading, Bitmap defaultImage, StateListener listener) {
		Request request = new Request(url, imageView, listener, imageWidth, imageHeight);
		synchronized (targets) {
			targets.put(imageView, url);
		}
		Bitmap bitmap = memoryCache.get(request.key);
		if (bitmap != null) {
			request.show(bitmap);
			return;
		}
		if (defaultImage != null) {
			imageView.setImageBitmap(defaultImage);
		}
		if (showLoading && listener != null) {
			listener.onDismiss();
		}
		request.start();
	}

	private static Bitmap scale(Bitmap bitmap, int width, int height) {
		// Only shrinks, keeping the aspect ratio, and still covers width x height.
		if (width <= 0 || height <= 0 || bitmap.getWidth() <= width || bitmap.getHeight() <= height) {
			return bitmap;
		}
		float factor = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor), Math.round(bitmap.getHeight() * factor), true);
	}

	private boolean isCurrent(Request request) {
		synchronized (targets) {
			return request.url.equals(targets.get(request.imageView));
		}
	}

	/**
	 * One image for one view. BitmapCache calls refresh once the download is stored, and the
	 * lookup then runs again.
	 */
	private final class Request implements Runnable, Refreshable {
		final String url;
		final String key;
		final ImageView imageView;
		final StateListener listener;
		final int width;
		final int height;

		Request(String url, ImageView imageView, StateListener listener, int width, int height) {
			this.url = url;
			this.key = url + "@" + width + "x" + height;
			this.imageView = imageView;
			this.listener = listener;
			this.width = width;
			this.height = height;
		}

		void start() {
			synchronized (ImageLoader.this) {
				if (closed) {
					return;
				}
				if (paused) {
					waiting.add(this);
					return;
				}
				executor.execute(this);
			}
		}

		public void refresh() {
			start();
		}

		public void run() {
			if (!isCurrent(this)) {
				handler.post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onHide();
						}
					}
				});
				return;
			}
			Bitmap bitmap = memoryCache.get(key);
			if (bitmap == null) {
				bitmap = BitmapCache.instance.loadBitmap(this, url);
				if (bitmap != null) {
					bitmap = scale(bitmap, width, height);
					memoryCache.put(key, bitmap);
				}
			}
			if (bitmap != null) {
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					public void run() {
						synchronized (ImageLoader.this) {
							if (closed) {
								return;
							}
							if (paused) {
								waiting.add(Request.this);
								return;
							}
						}
						show(loaded);
					}
				});
			}
		}

		void show(Bitmap bitmap) {
			if (isCurrent(this)) {
				imageView.setImageBitmap(bitmap);
				if (listener != null) {
					listener.onShow();
				}
			}
		}
	}
}
