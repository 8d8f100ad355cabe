package com.quaberix.flexcoder.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Posts the bytes written to the stream as they are, typed application/octet-stream.
 */
public final class StreamBody extends RequestBody {
	private final ByteArrayOutputStream stream;

	public StreamBody(ByteArrayOutputStream stream) {
		this.stream = stream;
	}

	@Override
	String getContentType() {
		return "application/octet-stream";
	}

	@Override
	long getContentLength() {
		return stream.size();
	}

	@Override
	void writeTo(OutputStream out) throws IOException {
		stream.writeTo(out);
	}
}
