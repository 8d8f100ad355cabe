/*
 * Subclass of com.artifex.mupdf.at that PdfViewer builds with a fit mode. The overrides a(int) and
 * a(int, View) are empty. a(View), b(View) and c(View) cast their view to com.artifex.mupdf.ae and
 * call one method on it, with a and b skipping a null view. The scaling flag records whether a
 * pinch has begun in the current gesture.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

final class PdfPager extends com.artifex.mupdf.at {
	final PdfViewer viewer;
	private boolean scaling;

	PdfPager(PdfViewer viewer, Context context, com.artifex.mupdf.as fitMode) {
		super(context, fitMode);
		this.viewer = viewer;
	}

	@Override
	protected final void a(int i) {
	}

	@Override
	protected final void a(int i, View v) {
	}

	@Override
	protected final void a(View v) {
		if (v != null) {
			((com.artifex.mupdf.ae) v).c();
		}
	}

	@Override
	protected final void b(View v) {
		if (v != null) {
			((com.artifex.mupdf.ae) v).d();
		}
	}

	@Override
	protected final void c(View v) {
		((com.artifex.mupdf.ae) v).b();
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector d) {
		scaling = true;
		return super.onScaleBegin(d);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return (super.onScroll(e1, e2, distanceX, distanceY));
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return (super.onSingleTapUp(e));
	}

	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		// Every gesture starts with ACTION_DOWN, so the flag is cleared before onScaleBegin can
		// set it for a new pinch.
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			scaling = false;
		}
		return super.onTouchEvent(e);
	}
}
