/*
 * View that draws a bitmap spinning about the view's centre. A java.util.Timer runs a RotateTask
 * every 80 ms, which raises rotation and requests a redraw. The timer is cancelled on detach and,
 * because a cancelled Timer and its task cannot be scheduled again, a new pair is created on
 * re-attach.
 */
package com.quaberix.flexcoder2.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.quaberix.flexcoder2.activities.MapResources;

import java.util.Timer;
import java.util.TimerTask;

public final class SpinnerView extends View {
	/**
	 * Bitmap size from decoding, and view size from the last layout, used to centre the drawing.
	 */
	private int bitmapWidth, bitmapHeight, viewWidth, viewHeight;
	private Bitmap bitmap;
	Timer timer;
	/**
	 * Package fields shared with RotateTask, which changes rotation on the timer thread.
	 */
	TimerTask rotateTask;
	int rotation;
	/**
	 * Set on detach so that re-attaching knows to start a new timer.
	 */
	private boolean timerCancelled;

	public SpinnerView(Context context) {
		super(context);
		rotation = 0;
		bitmapWidth = bitmapHeight = 0;
		viewWidth = viewHeight = 0;
		timer = new Timer();
		rotateTask = new RotateTask(this);
		setBackgroundColor(Color.TRANSPARENT);

		// If decoding fails the bitmap is null and nothing is drawn, though the timer still runs.
		bitmap = BitmapFactory.decodeResource(getResources(), MapResources.spinnerDrawable);
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();

			// The background is the ColorDrawable set just above, sized to the bitmap.
			getBackground().setBounds(0, 0, bitmapWidth, bitmapHeight);
			setMeasuredDimension(bitmapWidth, bitmapHeight);
		}

		// First tick after 80 ms, then every 80 ms, so a full turn takes about 960 ms.
		timer.schedule(rotateTask, 80, 80);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.save();

			// The canvas is moved to the view centre and rotated there; drawing at minus half the
			// bitmap size puts the bitmap's centre on that point, so a 48 by 48 bitmap is drawn at
			// (-24, -24).
			canvas.translate(viewWidth / 2, viewHeight / 2);
			canvas.rotate(rotation);
			canvas.drawBitmap(bitmap, -bitmapWidth / 2, -bitmapHeight / 2, null);

			// Restoring the canvas keeps the rotation from affecting anything super draws.
			canvas.restore();
		}

		super.dispatchDraw(canvas);
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The size is stored for the centring in dispatchDraw.
		viewWidth = right - left;
		viewHeight = bottom - top;
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new Timer and task are created only after a detach has cancelled the old ones.
		if (timerCancelled) {
			timerCancelled = false;
			timer = new Timer();
			rotateTask = new RotateTask(this);
			timer.schedule(rotateTask, 80, 80);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the ticks while the view is off screen.
		timer.cancel();
		timerCancelled = true;
		super.onDetachedFromWindow();
	}
}
