package com.quaberix.flexcoder.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quaberix.flexcoder.net.HttpResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The maker's asynchronous HTTP client, written for this build from what its callers use. Each
 * request runs on a worker thread over HttpURLConnection. The callback's onStart, onSuccess and
 * onFailure are posted to the main looper, since callers go on to touch views. A status other than
 * 2xx is a failure. Requests are kept per Context, and cancelRequests drops those still running:
 * their connection is closed and no further callback arrives.
 */
public final class RequestSender {
	private static final int TIMEOUT = 10000;

	private static final WeakHashMap requests = new WeakHashMap();

	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "RequestSender");
			thread.setDaemon(true);
			return thread;
		}
	});

	private RequestSender() {
	}

	public static void get(Context context, String url, HttpResponseCallback callback) {
		send(context, url, null, callback);
	}

	public static void post(Context context, String url, RequestBody body, HttpResponseCallback callback) {
		send(context, url, body, callback);
	}

	public static void cancelRequests(Context context) {
		Vector list;
		synchronized (requests) {
			list = (Vector) requests.remove(context);
		}
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				((Request) list.elementAt(i)).cancel();
			}
		}
	}

	private static void send(Context context, String url, RequestBody body, HttpResponseCallback callback) {
		Request request = new Request(context, url, body, callback);
		synchronized (requests) {
			Vector list = (Vector) requests.get(context);
			if (list == null) {
				list = new Vector();
				requests.put(context, list);
			}
			list.add(request);
		}
		executor.execute(request);
	}

	private static void finished(Request request) {
		synchronized (requests) {
			Vector list = (Vector) requests.get(request.context);
			if (list != null) {
				list.remove(request);
				if (list.isEmpty()) {
					requests.remove(request.context);
				}
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in == null) {
			return out.toByteArray();
		}
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	private static final class Request implements Runnable {
		final Context context;
		private final String url;
		private final RequestBody body;
		private final HttpResponseCallback callback;
		private volatile boolean cancelled;
		private volatile HttpURLConnection connection;

		Request(Context context, String url, RequestBody body, HttpResponseCallback callback) {
			this.context = context;
			this.url = url;
			this.body = body;
			this.callback = callback;
		}

		void cancel() {
			cancelled = true;
			HttpURLConnection conn = connection;
			if (conn != null) {
				conn.disconnect();
			}
		}

		// runs the callback on the main looper unless the request was cancelled by then
		private void deliver(final int kind, final byte[] data, final Throwable error) {
			if (callback == null || cancelled) {
				return;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (cancelled) {
						return;
					}
					if (kind == 0) {
						callback.onStart();
					} else if (kind == 1) {
						callback.onSuccess(data);
					} else {
						callback.onFailure(error);
					}
				}
			});
		}

		@Override
		public void run() {
			deliver(0, null, null);
			HttpURLConnection conn = null;
			try {
				// The callers build query strings without URL encoding; spaces are the one
				// character that would break the request line.
				conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
				connection = conn;
				if (cancelled) {
					return;
				}
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				if (body != null) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", body.getContentType());
					conn.setFixedLengthStreamingMode(body.getContentLength());
					OutputStream out = conn.getOutputStream();
					try {
						body.writeTo(out);
					} finally {
						out.close();
					}
				}
				int status = conn.getResponseCode();
				if (status >= 200 && status < 300) {
					deliver(1, readAll(conn.getInputStream()), null);
				} else {
					readAll(conn.getErrorStream());
					deliver(2, null, new IOException("HTTP " + status + " " + conn.getResponseMessage() + " for " + url));
				}
			} catch (Throwable t) {
				deliver(2, null, t);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				finished(this);
			}
		}
	}
}
