/*
 * A RelativeLayout that opens a PDF file with MuPDFCore and shows it in a PdfPager fed by an
 * adapter over that core. showDocument turns a file Uri into a path, opens the core and adds the
 * pager at startPage, which stays 0. destroy calls b on the core, then drops the pager and its
 * views.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.artifex.mupdf.MuPDFCore;

public final class PdfViewer extends RelativeLayout {
	Context context;
	private MuPDFCore pdfCore;
	private com.artifex.mupdf.at pager;
	private Uri uri;
	private String fileName;

	private com.artifex.mupdf.x adapter;
	private int startPage;
	private boolean loaded = false;
	@SuppressWarnings("unused")
	private boolean initialized = false;
	static {
		// A missing native library is ignored here so the class still loads.
		try {
			System.loadLibrary("mupdf");
		} catch (UnsatisfiedLinkError ex) {
		}
	}

	public PdfViewer(Context context) {
		super(context);
		this.context = context;
		startPage = 0;
	}

	private MuPDFCore openDocument(String filePath) {
		MuPDFCore retCore = null;
		if (filePath == null)
			return null;
		// fileName keeps the text after the last slash, e.g. /docs/guide.pdf gives guide.pdf; a
		// path with no slash is kept whole.
		int lastSlashPos = filePath.lastIndexOf('/');
		fileName = new String(lastSlashPos == -1 ? filePath : filePath
				.substring(lastSlashPos + 1));
		try {
			pdfCore = new MuPDFCore(filePath);
		} catch (Exception e) {
			System.out.println(e);
			// A file that fails to open yields null, so showDocument adds no pager.
			return null;
		}
		retCore = pdfCore;
		return retCore;
	}

	public final void destroy() {
		if (pdfCore != null) {
			Log.i("docview", "ON DESTROY CALLED FOR PDF");
			pdfCore.b();
			if (pager != null) {
				pager.setAdapter(null);
			}
			pager = null;
			removeAllViews();
		}
	}

	public final void showDocument(Uri uri) {
		this.uri = uri;
		if (this.uri != null) {
			String path = null;
			if (uri != null) {
				path = Uri.decode(uri.getEncodedPath());
			}
			pdfCore = openDocument(path);
			if (pdfCore != null) {
				pager = new PdfPager(this, context, com.artifex.mupdf.as.FILL_WIDTH);
				adapter = new com.artifex.mupdf.x(context, pdfCore);
				pager.setAdapter(adapter);
				pager.setBackgroundColor(0xFF444444);
				addView(pager);
				pager.b(startPage);
			}
		}
	}

	@Override
	protected final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
	}
}
