package com.quaberix.flexcoder.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Posts the request body together with the files it names, as multipart/form-data. The body goes
 * first, in a part named "data". Then comes one part per attachment: the part name is the key the
 * body uses to name the file (e.g. "[*!/sdcard/a.jpg"), the file name is the file's own name and
 * the content is the file read from the path the key maps to.
 */
public final class AttachmentBody extends RequestBody {
	private static final String LINE_END = "\r\n";

	private final byte[] body;
	private final String boundary;
	private final Vector headers = new Vector();
	private final Vector files = new Vector();
	private final byte[] trailer;

	public AttachmentBody(byte[] body, Hashtable attachments) {
		this.body = body;
		this.boundary = "----FlexcoderBoundary" + Long.toHexString(System.currentTimeMillis());

		headers.add(utf8("--" + boundary + LINE_END
				+ "Content-Disposition: form-data; name=\"data\"" + LINE_END
				+ "Content-Type: application/octet-stream" + LINE_END + LINE_END));
		files.add(null);

		Enumeration keys = attachments.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			File file = new File((String) attachments.get(key));
			headers.add(utf8(LINE_END + "--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
					+ file.getName() + "\"" + LINE_END
					+ "Content-Type: application/octet-stream" + LINE_END + LINE_END));
			files.add(file);
		}
		trailer = utf8(LINE_END + "--" + boundary + "--" + LINE_END);
	}

	private static byte[] utf8(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}

	@Override
	String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	long getContentLength() {
		long length = body.length + trailer.length;
		for (int i = 0; i < headers.size(); i++) {
			length += ((byte[]) headers.elementAt(i)).length;
			File file = (File) files.elementAt(i);
			if (file != null) {
				length += file.length();
			}
		}
		return length;
	}

	@Override
	void writeTo(OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int i = 0; i < headers.size(); i++) {
			out.write((byte[]) headers.elementAt(i));
			File file = (File) files.elementAt(i);
			if (file == null) {
				out.write(body);
				continue;
			}
			InputStream in = new FileInputStream(file);
			try {
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
		}
		out.write(trailer);
	}
}
