/*
 * Stand-in for MuPDF (com.artifex.mupdf): a page view. It draws nothing; b, c and d (called by
 * PdfPager on a page view) do nothing.
 */
package com.artifex.mupdf;

import android.content.Context;
import android.view.View;

public class ae extends View {
	public ae(Context context) {
		super(context);
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
