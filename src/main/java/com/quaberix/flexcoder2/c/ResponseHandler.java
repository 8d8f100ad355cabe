/*
 * Callback contract with separate paths for text, bytes, and errors with a retry flag.
 */
package com.quaberix.flexcoder2.c;

public interface ResponseHandler {
	public void handleText(String content);
	public void handleBytes(byte[] content);
	public void handleError(Exception exception, boolean retry);
}
