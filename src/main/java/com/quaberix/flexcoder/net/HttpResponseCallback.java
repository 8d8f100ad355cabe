package com.quaberix.flexcoder.net;

/**
 * Receives the outcome of one request sent through com.quaberix.flexcoder.http.RequestSender.
 * RequestSender calls these on the main (UI) thread: onStart first, then either onSuccess with the
 * whole response body or onFailure with the error. A cancelled request gets no further calls.
 */
public abstract class HttpResponseCallback {

	public abstract void onStart();

	public abstract void onSuccess(byte[] body);

	public abstract void onFailure(Throwable error);
}
