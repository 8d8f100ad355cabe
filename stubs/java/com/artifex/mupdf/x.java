/*
 * Stand-in for MuPDF (com.artifex.mupdf): the page adapter over a MuPDFCore. The stand-in core
 * reads no document, so the adapter has no pages.
 */
package com.artifex.mupdf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class x extends BaseAdapter {
	private final Context context;
	private final MuPDFCore core;

	public x(Context context, MuPDFCore core) {
		this.context = context;
		this.core = core;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new ae(context);
	}
}
