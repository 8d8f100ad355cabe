/*
 * Stand-in for MuPDF (com.artifex.mupdf): the document pager, an AdapterView. It keeps the
 * adapter and the page asked for and shows nothing. The hooks a/b/c and the gesture methods are
 * the ones PdfPager overrides; here they do nothing.
 */
package com.artifex.mupdf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class at extends AdapterView<Adapter> {
	private Adapter adapter;
	private int current;

	public at(Context context, as fitMode) {
		super(context);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		current = position;
	}

	/** Shows the given page. */
	public void b(int page) {
		current = page;
	}

	protected void a(int i) {
	}

	protected void a(int i, View v) {
	}

	protected void a(View v) {
	}

	protected void b(View v) {
	}

	protected void c(View v) {
	}

	public boolean onScaleBegin(ScaleGestureDetector d) {
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
