/*
 * An ImageView that, when zoomEnabled is set, handles its own touches to pan, pinch-zoom and
 * detect edge swipes on a matrix-scaled image. onMeasure records the view size, and fitToView
 * scales and centres the drawable at scale 1, storing the fitted size in contentWidth and
 * contentHeight. ZoomScaleListener multiplies scale and the matrix; both pinches and drags end in
 * clampToBounds. On release, the drag direction and whether the image sits at that edge set swipe
 * flags, which later touch events read to call the PageEvent listener.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.quaberix.flexcoder2.c.PageEvent;

public final class ZoomableImageView extends ImageView implements
		View.OnTouchListener {

	Context context;
	/**
	 * Set to 1 on ACTION_DOWN, to 2 when a pinch begins and to 0 on release; only mode 1 pans.
	 */
	int touchMode = 0;

	PointF lastTouch = new PointF();
	PointF downPoint = new PointF();
	PointF tempPoint = new PointF();

	float minScale = 1f;
	float maxScale = 5f;
	float scale = 1f;

	int lastHeight;
	int lastWidth;

	ScaleGestureDetector scaleDetector;
	Matrix matrix;
	Matrix savedMatrix = new Matrix();

	public boolean zoomEnabled = false;
	boolean scaling = false;
	boolean fitDone = false;
	float[] matrixValues;
	float[] values;

	protected float contentWidth;
	protected float contentHeight;
	int viewWidth;
	int viewHeight;

	private boolean fitted = true;

	/**
	 * Set on release when a drag ends at an image edge; cleared when a pinch begins.
	 */
	boolean swipedLeft = false;
	boolean swipedRight = false;
	boolean swipedUp = false;
	boolean swipedDown = false;
	private int swipeThreshold;

	PageEvent listener;

	private static int touchSlop;

	public ZoomableImageView(Context context) {
		super(context);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context,
				new ZoomScaleListener(this), new Handler(Looper.getMainLooper()));

		matrix = new Matrix();
		matrixValues = new float[9];
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
	}

	/**
	 * Returns the shift that brings a translation back into range. Content smaller than the view
	 * may sit within [0, bounds - contentSize]; larger content within [bounds - contentSize, 0].
	 * E.g. bounds 1000 and content 1500 allow -500 to 0, so -700 returns 200.
	 */
	private static float clampTranslation(float translation, float bounds,
			float contentSize) {
		float minTranslation = 0;
		float maxTranslation = 0;

		if (contentSize <= bounds) {
			maxTranslation = bounds - contentSize;
		} else {
			minTranslation = bounds - contentSize;
		}

		if (translation < minTranslation) {
			return -translation + minTranslation;
		} else if (translation > maxTranslation) {
			return -translation + maxTranslation;
		} else {
			return 0;
		}
	}

	/**
	 * Drag deltas along an axis where the scaled content fits the view are dropped, so content
	 * that fits cannot be panned on that axis.
	 */
	private static float noOverflow(float translation, float bounds,
			float contentSize) {
		if (contentSize <= bounds) {
			return 0;
		}
		return translation;
	}

	final void clampToBounds() {
		matrix.getValues(matrixValues);
		float translateX = matrixValues[Matrix.MTRANS_X];
		float translateY = matrixValues[Matrix.MTRANS_Y];
		float clampedX = clampTranslation(translateX, viewWidth, contentWidth
				* scale);
		float clampedY = clampTranslation(translateY, viewHeight, contentHeight
				* scale);
		if (clampedX != 0 || clampedY != 0) {
			matrix.postTranslate(clampedX, clampedY);
		}
	}

	/**
	 * A move under 10 pixels counts as no direction (-1); otherwise a y that grows downward gives
	 * DOWN (1), else UP (0). E.g. from y 100 to 150 returns 1.
	 */
	private static int getVerticalDirection(PointF from, PointF to) {
		final int NO_Y = -1, UP = 0, DOWN = 1;
		return (Math.abs(to.y - from.y) < 10) || to.y - from.y == 0 ? NO_Y
				: to.y - from.y > 0 ? DOWN : UP;
	}

	private static int getHorizontalDirection(PointF from, PointF to) {
		final int LEFT = 2, RIGHT = 3, NO_X = -1;
		return (Math.abs(to.x - from.x) < 10) || to.x - from.x == 0 ? NO_X
				: to.x - from.x > 0 ? RIGHT : LEFT;
	}

	private PointF getDrawableSize(float scaleX, float scaleY) {
		Drawable drawable = getDrawable();
		PointF ret = new PointF();
		if (drawable == null) {
			return ret;
		}
		ret.set(((float) drawable.getIntrinsicWidth() * (scaleX)),
				((float) drawable.getIntrinsicHeight()) * (scaleY));
		return ret;
	}

	/**
	 * Content no wider than the view counts as at an edge whenever no pinch is active. Otherwise
	 * LEFT needs the truncated translation to equal -(drawable width - view width) and RIGHT needs
	 * exactly 0; e.g. a 1500-wide drawable in a 1000-wide view is at the LEFT edge at -500.
	 */
	private boolean isAtHorizontalEdge(int toDirection, float translateX,
			PointF drawableSize) {
		final int LEFT = 2, RIGHT = 3;
		return (drawableSize.x <= (float) getMeasuredWidth())
				&& !(scaling) ? true
				: toDirection == LEFT ? (int) (((drawableSize.x - (float) getMeasuredWidth()) * (-1)) * 1) == (int) translateX
						: toDirection == RIGHT ? translateX == 0 : false;
	}

	private boolean isAtVerticalEdge(int toDirection, float translateY,
			PointF drawableSize) {
		final int UP = 0, DOWN = 1;
		return (drawableSize.y <= (float) getMeasuredHeight())
				&& !(scaling) ? true
				: toDirection == UP ? (int) (((drawableSize.y - (float) getMeasuredHeight()) * (-1)) * 1) == (int) translateY
						: toDirection == DOWN ? translateY == 0 : false;
	}

	public final void setListener(PageEvent l) {
		listener = l;
	}

	public final void fitToView() {
		// Skips the work when the size is unchanged or not yet measured; lastWidth and lastHeight
		// hold the last fitted size.
		if ((lastWidth == viewWidth && lastHeight == viewHeight)
				|| viewWidth == 0 || viewHeight == 0) {
			return;
		}

		lastHeight = viewHeight;
		lastWidth = viewWidth;

		// Only an unzoomed image is refitted; a zoomed one keeps its matrix and is only clamped.
		if (scale == 1) {
			Drawable drawable = getDrawable();
			if (drawable == null || drawable.getIntrinsicWidth() == 0
					|| drawable.getIntrinsicHeight() == 0) {
				// Clearing lastWidth makes a later call retry once a drawable with a real size is
				// present.
				lastWidth = 0;
				return;
			}
			int bmWidth = drawable.getIntrinsicWidth();
			int bmHeight = drawable.getIntrinsicHeight();

			float scaleX = (float) viewWidth / (float) bmWidth;
			float scaleY = (float) viewHeight / (float) bmHeight;
			// The smaller ratio fits the whole image. E.g. a 400x200 bitmap in a 1000x1000 view
			// gives 2.5 and 5, so 2.5: a 1000x500 image offset 0 left and 250 top.
			float fittedScale = Math.min(scaleX, scaleY);
			matrix.setScale(fittedScale, fittedScale);

			float leftSpace = viewHeight - (bmHeight * fittedScale);
			float rightSpace = viewWidth - (bmWidth * fittedScale);
			float newTop = leftSpace / 2;
			float newLeft = rightSpace / 2;
			matrix.postTranslate(newLeft, newTop);

			float scaledImageWidth = viewWidth - (newLeft * 2);
			float scaledImageHeight = viewHeight - (newTop * 2);
			contentHeight = scaledImageHeight;
			contentWidth = scaledImageWidth;

			setImageMatrix(matrix);
		}
		clampToBounds();
	}

	public final void resetZoom() {
		scale = 1f;
		// Clearing lastWidth gets past fitToView's unchanged-size check so the refit runs.
		lastWidth = 0;
		fitToView();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		fitToView();
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (!zoomEnabled) {
			return super.onTouchEvent(event);
		} else {
			// The scale detector sees every event first, so pinch callbacks can change scaling and
			// touchMode before the switch.
			scaleDetector.onTouchEvent(event);

			PointF point = new PointF(event.getX(), event.getY());

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				lastTouch.set(point);
				downPoint.set(lastTouch);
				touchMode = 1;
				break;

			case MotionEvent.ACTION_MOVE:
				// Pans by the movement since the previous event, then clamps; advancing lastTouch
				// makes each move add only its own delta.
				if (touchMode == 1) {
					float deltaX = point.x - lastTouch.x;
					float deltaY = point.y - lastTouch.y;
					float fixTransX = noOverflow(deltaX, viewWidth, contentWidth
							* scale);
					float fixTransY = noOverflow(deltaY, viewHeight,
							contentHeight * scale);
					matrix.postTranslate(fixTransX, fixTransY);
					clampToBounds();
					lastTouch.set(point.x, point.y);
				}
				break;

			case MotionEvent.ACTION_UP:
				touchMode = 0;
				// Swipe flags are set only outside a pinch, from the total movement since
				// ACTION_DOWN and the matrix scale (indices 0 and 4) and translation (2 and 5).
				if (scaling == false) {
					Matrix currentMatrix = getImageMatrix();
					float[] matrixValues = new float[9];
					currentMatrix.getValues(matrixValues);

					int directionX = getHorizontalDirection(downPoint, point);
					int directionY = getVerticalDirection(downPoint, point);
					PointF drawableSize = getDrawableSize(matrixValues[0],
							matrixValues[4]);

					// A rightward drag (3) at the edge sets swipedLeft and a leftward one (2) sets
					// swipedRight; upward (0) and downward (1) set swipedUp and swipedDown.
					if (directionX == 3) {
						if (isAtHorizontalEdge(directionX, matrixValues[2],
								drawableSize)) {
							swipedLeft = true;
						}
					} else if (directionX == 2) {
						if (isAtHorizontalEdge(directionX, matrixValues[2],
								drawableSize)) {
							swipedRight = true;
						}
					}
					if (directionY == 0) {
						if (isAtVerticalEdge(directionY, matrixValues[5],
								drawableSize)) {
							swipedUp = true;
						}
					} else if (directionY == 1) {
						if (isAtVerticalEdge(directionY, matrixValues[5],
								drawableSize)) {
							swipedDown = true;
						}
					}
				}

				Log.i("flag " + this.getClass().getName(), "left : "
						+ swipedRight + " right : " + swipedLeft);
				// the release is left unconsumed
				return false;
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = 0;
				break;
			}
			setImageMatrix(matrix);
			invalidate();

			// The listener is called when direction, edge and a flag set on an earlier release
			// agree, and the move since ACTION_DOWN exceeds touchSlop horizontally or
			// swipeThreshold vertically; upward calls onImageBottom and downward onImageTop.
			if (scaling == false) {
				Matrix currentMatrix = getImageMatrix();
				float[] matrixValues = new float[9];
				currentMatrix.getValues(matrixValues);

				int directionX = getHorizontalDirection(downPoint, point);
				int directionY = getVerticalDirection(downPoint, point);
				PointF drawableSize = getDrawableSize(matrixValues[0],
						matrixValues[4]);

				if (directionX == 3) {
					if (isAtHorizontalEdge(directionX, matrixValues[2],
							drawableSize) && listener != null) {
						int length = (int) Math.abs(point.x - downPoint.x);
						if (swipedLeft && length > touchSlop) {
							listener.onImageLeft();
						}
					}
				} else if (directionX == 2) {
					if (isAtHorizontalEdge(directionX, matrixValues[2],
							drawableSize) && listener != null) {
						int length = (int) Math.abs(point.x - downPoint.x);
						if (swipedRight && length > touchSlop) {
							listener.onImageRight();
						}
					}
				}
				if (directionY == 0) {
					if (isAtVerticalEdge(directionY, matrixValues[5],
							drawableSize) && listener != null) {
						int length = (int) Math.abs(point.y - downPoint.y);
						if (swipedUp && length > swipeThreshold) {
							listener.onImageBottom();
						}
					}
				} else if (directionY == 1) {
					if (isAtVerticalEdge(directionY, matrixValues[5],
							drawableSize) && listener != null) {
						int length = (int) Math.abs(point.y - downPoint.y);
						if (swipedDown && length > swipeThreshold)
							listener.onImageTop();
					}
				}
			}

			return true;
		}
	}
}
