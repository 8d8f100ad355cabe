/*
 * Stand-in for MuPDF (com.artifex.mupdf, not served by Maven Central; native library "mupdf"):
 * keeps the document path and opens nothing, renders nothing. Only the members PdfViewer calls.
 */
package com.artifex.mupdf;

public class MuPDFCore {
	private String path;

	public MuPDFCore(String path) {
		this.path = path;
	}

	/** Releases the document. */
	public void b() {
		path = null;
	}
}
