/*
 * A text view that, when autoResize is true, shrinks its text during layout until the wrapped text
 * fits the inner height, stepping down 2 pixels at a time to minTextSize, and can cut the text
 * with "..." when even that size overflows. Size and text changes set needsResize so the next
 * onLayout recomputes. Each new text first restores the size last given to setTextSize, kept in
 * originalTextSize, so every pass starts from that size. Line spacing is mirrored into fields so
 * measuring uses the same spacing as drawing.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
	
	private static final String ELLIPSIS = "...";
	public boolean autoResize = false;
	public float defaultMinTextSize = 15f;
	private boolean needsResize = false;
	private float maxTextSize = 0;
	private float minTextSize = defaultMinTextSize;
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;
	private boolean ellipsizeEnabled = true;
	private float originalTextSize;
	private TextResizeListener listener;

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		originalTextSize = getTextSize();
	}

	/**
	 * Sets the size on the paint it is given; onLayout passes the view's own paint, so the paint
	 * keeps the last measured size until the final size is applied.
	 */
	private int measureTextHeight(CharSequence text, TextPaint textPaint,
			int desiredWidth, float textSize) {
		textPaint.setTextSize(textSize);
		StaticLayout staticLayout = new StaticLayout(text, textPaint, desiredWidth,
				Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra,
				true);
		return staticLayout.getHeight();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (changed || needsResize) {
			// Compound padding covers padding plus any compound drawables, so the limits are the
			// area the text itself can use.
			int widthLimit = (right - left) - getCompoundPaddingLeft()
					- getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom()
					- getCompoundPaddingTop();
			if (this.autoResize) {
				CharSequence text = getText();
				// Empty text, a zero-sized area or an unknown starting size skips resizing and
				// leaves needsResize set.
				if (text != null && text.length() != 0 && heightLimit > 0
						&& widthLimit > 0 && originalTextSize != 0) {
					TextPaint textPaint = getPaint();
					// With originalTextSize 40 and maxTextSize 30 the search starts at 30; with
					// maxTextSize 0 it starts at 40.
					float targetTextSize = maxTextSize > 0 ? Math.min(
							originalTextSize, maxTextSize) : originalTextSize;
					int textHeight = measureTextHeight(text, textPaint,
							widthLimit, targetTextSize);
					while (textHeight > heightLimit
							&& targetTextSize > minTextSize) {
						// From 30 with a minimum of 15 the sizes tried are 30, 28, …, 16, then 15,
						// because the clamp stops the step below the floor.
						targetTextSize = Math.max(targetTextSize - 2, minTextSize);
						textHeight = measureTextHeight(text, textPaint,
								widthLimit, targetTextSize);
					}
					// Equality with minTextSize holds only when the loop stopped at the floor, not
					// because the text fit.
					if (ellipsizeEnabled && targetTextSize == minTextSize
							&& textHeight > heightLimit) {
						// Needs ellipsis
						StaticLayout layout = new StaticLayout(text, textPaint,
								widthLimit, Layout.Alignment.ALIGN_NORMAL,
								lineSpacingMultiplier, lineSpacingExtra,
								false);
						if (layout.getLineCount() > 0) {
							// The line before the one at the height limit is the last line that is
							// kept; if it is -1, no line fits and the text is cleared.
							int lastLine = layout.getLineForVertical(heightLimit) - 1;
							if (lastLine >= 0) {
								int start = layout.getLineStart(lastLine);
								int end = layout.getLineEnd(lastLine);
								float lineWidth = layout.getLineWidth(lastLine);
								float ellipseWidth = textPaint
										.measureText(ELLIPSIS);
								// Trim characters off until we have enough room to
								// draw the ellipsis
								while (widthLimit < lineWidth + ellipseWidth) {
									// Each pass moves end back one character and measures the
									// line's remaining text again, until the ellipsis fits in the
									// width.
									lineWidth = textPaint.measureText(text
											.subSequence(start, --end + 1).toString());
								}
								// setText re-enters onTextChanged, which resets the text size and
								// sets needsResize, so the steps below restore the found size and
								// clear the flag.
								setText(text.subSequence(0, end) + ELLIPSIS);
							} else setText("");
						}
					}
					// Setting the paint directly, not through setTextSize, leaves originalTextSize
					// unchanged so later passes start from the requested size.
					textPaint.setTextSize(targetTextSize);
					setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
					if (listener != null) {
						// No resize callback is invoked
					}
					needsResize = false;
				}
			}
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh) {
			// The recompute happens on the next onLayout call.
			needsResize = true;
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		needsResize = true;
		// The guard skips calls made before originalTextSize has been assigned, when it is still
		// 0.
		if (originalTextSize > 0) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			maxTextSize = originalTextSize;
		}
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		lineSpacingMultiplier = mult;
		lineSpacingExtra = add;
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		// getTextSize returns pixels, so the stored starting size is in pixels whatever unit was
		// passed.
		originalTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		originalTextSize = getTextSize();
	}

	/**
	 * Resize callback type; nothing sets or calls a listener.
	 */
	public interface TextResizeListener {
	}
}
