package com.quaberix.flexcoder.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The body of a POST sent by RequestSender: its content type, its length in bytes and its bytes.
 */
public abstract class RequestBody {

	abstract String getContentType();

	abstract long getContentLength();

	abstract void writeTo(OutputStream out) throws IOException;
}
