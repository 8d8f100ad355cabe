/*
 * Stand-in for MuPDF (com.artifex.mupdf): the pager's fit mode. Only the value PdfViewer uses.
 */
package com.artifex.mupdf;

public enum as {
	FILL_WIDTH
}
