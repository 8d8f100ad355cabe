/*
 * Hosts a content view at child 0 and four panels at children 1 to 4, which onLayout places just
 * outside the left, right, top and bottom edges. The layout is its own touch listener: the first
 * movement of a gesture picks one panel, later moves translate that panel with the finger while
 * dimming the content, and release animates the panel fully open or back to zero. menuOpen and
 * swipeDirection are static, so every instance shares them. The width and height used as drag
 * limits come from QSpaceSizeListener after the first pre-draw.
 */
package com.quaberix.flexcoder2.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

public class QSpaceLayout extends ViewGroup implements View.OnTouchListener {

	/**
	 * Static, so one flag is shared by every instance; openMenu sets it and closeMenu clears it.
	 */
	public static boolean menuOpen = false;
	/**
	 * The panel the gesture is driving. Once set, it persists across gestures until closeMenu
	 * resets it to NONE, so the next drag on an open panel keeps moving that same panel.
	 */
	private static SwipeDirection swipeDirection = SwipeDirection.NONE;
	private final String tag;
	private final boolean scrollEnabled;
	private final int edgeThreshold;
	/**
	 * The threshold used to determine whether the side panel should scroll in
	 * or out, when the user stops dragging.
	 */
	private final float snapFraction;
	private final float overlapRatio;
	/**
	 * The duration of the autoscroll once the user ceases touching the side
	 * panel.
	 */
	private final long animDuration;
	/**
	 * The alpha to be set on the content panel when a side panel is open.
	 */
	private final float openAlpha;
	/**
	 * The alpha to be set on the content panel when a side panel is closed.
	 */
	private final float closedAlpha;
	private View content, leftMenu, rightMenu, topMenu, bottomMenu;
	/**
	 * Set by QSpaceSizeListener at first pre-draw and 0 before that; the RIGHT drag uses it to
	 * find where the right panel is fully out.
	 */
	int width;
	/**
	 * Set the same way; the BOTTOM drag uses it.
	 */
	int height;
	/**
	 * Read from each panel's LayoutParams in onLayout, and used by onTouch as the drag and snap
	 * limits.
	 */
	private int leftMenuWidth, rightMenuWidth, topMenuHeight, bottomMenuHeight;
	/**
	 * touch is the current event position, last is the previous event's position, and down is
	 * where the gesture began.
	 */
	private float touchX, touchY;
	private float lastX, lastY;
	private float downX, downY;
	/**
	 * moveContent is false in every constructor, so the content stays put and only fades.
	 */
	private boolean swiping, edgeTouch, moveContent;

	public QSpaceLayout(Context context) {
		super(context);
		tag = QSpaceLayout.class.getSimpleName();
		scrollEnabled = false;
		edgeThreshold = 50;
		// On release a panel opens only past one fifth of its size, for example 60 px for a 300 px
		// panel.
		snapFraction = 5.0f;
		overlapRatio = 1f / 6f;
		animDuration = 250;
		openAlpha = .2f;
		closedAlpha = 1f;
		swiping = false;
		edgeTouch = false;
		moveContent = false;
		initViews();
	}

	public QSpaceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		tag = QSpaceLayout.class.getSimpleName();
		scrollEnabled = false;
		edgeThreshold = 50;
		snapFraction = 5.0f;
		overlapRatio = 1f / 6f;
		animDuration = 250;
		openAlpha = .2f;
		closedAlpha = 1f;
		swiping = false;
		edgeTouch = false;
		moveContent = false;
		initViews();
	}

	public QSpaceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		tag = QSpaceLayout.class.getSimpleName();
		scrollEnabled = false;
		edgeThreshold = 50;
		snapFraction = 5.0f;
		overlapRatio = 1f / 6f;
		animDuration = 250;
		openAlpha = .2f;
		closedAlpha = 1f;
		swiping = false;
		edgeTouch = false;
		moveContent = false;
		initViews();
	}

	/**
	 * Registers the size listener and makes this view its own touch listener, so every gesture on
	 * it reaches onTouch.
	 */
	private void initViews() {
		getViewTreeObserver().addOnPreDrawListener(new QSpaceSizeListener(this));
		content = getChildAt(0);
		leftMenu = getChildAt(1);
		rightMenu = getChildAt(2);
		topMenu = getChildAt(3);
		bottomMenu = getChildAt(4);
		setOnTouchListener(this);
	}

	/**
	 * Sets the alpha of the content panel. The value is interpolated between the
	 * alpha values of {@link #openAlpha} (ratio = 1) and {@link #closedAlpha}
	 * (ratio = 0).
	 *
	 * @param ratio
	 *            A value between 0 and 1 indicating the alpha.
	 */
	private void setContentAlpha(float ratio) {
		// Ratio 0 gives alpha 1 and ratio 1 gives 0.2; for example, ratio 0.5 gives 1 - 0.4 = 0.6.
		getChildAt(0).setAlpha(1-80*ratio/100);
	}

	/**
	 * Children sized MATCH_PARENT (-1) or wider than the given width (leftMenuWidth by default) get
	 * that width and are laid out
	 * again from their current left edge. With left 0 and width 300, the span becomes 0 to 300.
	 */
	private void clampChildWidth(View child) {
		clampChildWidth(child, this.leftMenuWidth);
	}

	private void clampChildWidth(View child, int maxWidth) {
		ViewGroup.LayoutParams childParam = child.getLayoutParams();
		if (childParam.width == -1 || childParam.width == -1 || childParam.width > maxWidth) {
			int left = child.getLeft();
			int top = child.getTop();
			int right = child.getLeft();
			int bottom = child.getBottom();
			childParam.width = maxWidth;
			int newRight = right + childParam.width;
			child.layout(left, top, newRight, bottom);
		}
	}

	/**
	 * Leaves swipeDirection as it is, so the next gesture keeps driving the panel just opened.
	 */
	private void openMenu() {
		menuOpen = true;
		getChildAt(0).setAlpha(0.2f);
	}

	/**
	 * Resetting the direction lets the next drag choose a panel afresh.
	 */
	private void closeMenu() {
		menuOpen = false;
		swipeDirection = SwipeDirection.NONE;
		getChildAt(0).setAlpha(1f);
	}

	/**
	 * Content fills the bounds and each panel sits just off one edge. For example, a 300-wide left
	 * panel with l = 0 spans -300 to 0 and stays hidden until translated right by up to 300.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Content
		getChildAt(0).layout(l, t, r, b);

		// Left
		leftMenuWidth = this.getChildAt(1).getLayoutParams().width;
		// The width comes straight from LayoutParams, so the panel needs an explicit pixel width;
		// MATCH_PARENT would read as -1.
		getChildAt(1).layout(l - leftMenuWidth, t, l, b);
		// clampChildWidth compares against the width of the panel the child belongs to.
		for (int i = 0; i < ((ViewGroup) getChildAt(1)).getChildCount(); i++) {
			View child = ((ViewGroup) getChildAt(1)).getChildAt(i);
			int menuWidth = this.leftMenuWidth;
			int layoutWidth = this.width;
			clampChildWidth(child);
		}

		// Right
		rightMenuWidth = this.getChildAt(2).getLayoutParams().width;
		// The right panel starts at the right edge and extends past it, so it opens with a
		// negative translationX.
		getChildAt(2).layout(r, t, r + rightMenuWidth, b);
		for (int i = 0; i < ((ViewGroup) getChildAt(2)).getChildCount(); i++) {
			View child = ((ViewGroup) getChildAt(2)).getChildAt(i);
			int menuWidth = this.rightMenuWidth;
			int layoutWidth = this.width;
			clampChildWidth(child, menuWidth);
		}

		// Top
		topMenuHeight = this.getChildAt(3).getLayoutParams().height;
		// The top panel ends at the top edge and opens with a positive translationY.
		getChildAt(3).layout(l, t - topMenuHeight, r, t);
		for (int i = 0; i < ((ViewGroup) getChildAt(3)).getChildCount(); i++) {
			View child = ((ViewGroup) getChildAt(3)).getChildAt(i);
			int menuHeight = this.topMenuHeight;
			int layoutHeight = this.height;
			// Children of the top panel are limited to the full layout width r - l, not to a panel
			// height.
			clampChildWidth(child, r - l);
		}

		// Bottom
		bottomMenuHeight = this.getChildAt(4).getLayoutParams().height;
		// The bottom panel starts at the bottom edge and opens with a negative translationY.
		getChildAt(4).layout(l, b, r, b + bottomMenuHeight);
		for (int i = 0; i < ((ViewGroup) getChildAt(4)).getChildCount(); i++) {
			View child = ((ViewGroup) getChildAt(4)).getChildAt(i);
			int menuHeight = this.bottomMenuHeight;
			int layoutHeight = this.height;
			clampChildWidth(child, r - l);
		}

	}

	/**
	 * Every panel gets an AT_MOST spec of the full available size, so a panel may be as large as
	 * the whole view.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
		int thisWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.UNSPECIFIED);
		int thisHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED);

		// Main view
		getChildAt(0).measure(
				MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));

		// The content's own children are measured again with no size limit.
		for (int i = 0; i < ((ViewGroup) getChildAt(0)).getChildCount(); i++) {
			View child = ((ViewGroup) getChildAt(0)).getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED));
		}

		// Left
		getChildAt(1).measure(
				MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));

		// Right
		getChildAt(2).measure(
				MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));

		// Top
		getChildAt(3).measure(
				MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));

		// Bottom
		getChildAt(4).measure(
				MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));

		setMeasuredDimension(thisWidthSpec, thisHeightSpec);
	}

	/**
	 * Returns true for every event so the view keeps receiving the rest of the gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// The start point is copied into down, last and touch, so the first move measures
				// from the press.
				this.downX = event.getX();
				this.lastX = downX;
				this.touchX = downX;

				this.downY = event.getY();
				this.lastY = downY;
				this.touchY = downY;
				edgeTouch = touchX <= 50 || touchX <= width - 50 || touchY <= 50 || touchY <= height - 50;
			}
			break;
			case MotionEvent.ACTION_MOVE: {
				this.touchX = event.getX();
				this.touchY = event.getY();

				// A panel is chosen only while none is set and no menu is open, by comparing this
				// move with the previous event.
				if (swipeDirection == SwipeDirection.NONE) {
					edgeTouch = false;
					float horizontalDiff = Math.abs(touchX - lastX);
					float verticalDiff = Math.abs(touchY - lastY);

					if (!menuOpen) {
						// A rightward move picks LEFT, the left panel. A leftward move picks RIGHT
						// only when x is past leftMenuWidth; for example, with a 300 px panel, a
						// move from 400 to 380 picks RIGHT.
						if (horizontalDiff > verticalDiff) {
							if (touchX < lastX && touchX > leftMenuWidth) {
								swipeDirection = SwipeDirection.RIGHT;
							} else if (touchX > lastX) {
								swipeDirection = SwipeDirection.LEFT;
							}
						} else {
							// A downward move picks TOP. An upward move picks BOTTOM only when y
							// is below topMenuHeight.
							if (touchY < lastY && touchY > topMenuHeight) {
								swipeDirection = SwipeDirection.BOTTOM;
							} else if (lastY < touchY) {
								swipeDirection = SwipeDirection.TOP;
							}
						}
					}
				}
				// This stays true for later moves because swipeDirection is never reset during a
				// gesture.
				swiping = swipeDirection != SwipeDirection.NONE;

				if (swiping) {
					switch (swipeDirection) {
						case LEFT:
							float dx = 0.f;
							// Once the finger reaches leftMenuWidth the panel is fully out;
							// otherwise the move's delta is added to the current translation and
							// the result is clamped to 0 to width. For example, with a 300 px
							// panel at translation 100 and a finger moving from 150 to 170, dx is
							// 120, the ratio is 0.4, and alpha is 0.68.
							if (touchX >= leftMenuWidth) {
								dx = leftMenuWidth;
							} else {
								dx = (touchX - lastX) + getChildAt(1).getTranslationX();
							}
							if (dx >= leftMenuWidth) {
								dx = leftMenuWidth;
							} else if (dx <= 0) {
								dx = 0;
							}

							getChildAt(1).setTranslationX(dx);
							setContentAlpha(dx / (float) this.leftMenuWidth);
							if (moveContent)
								getChildAt(0).setTranslationX(dx);
							break;
						case RIGHT:
							dx = 0.f;
							// Mirror of LEFT: with a view width of 1080 and a 300 px panel, any
							// finger x at or below 780 gives -300, and the range is -300 to 0.
							if (touchX <= width - rightMenuWidth) {
								dx = rightMenuWidth * -1;
							} else {
								dx = (touchX - lastX) + getChildAt(2).getTranslationX();
							}
							if (dx <= -rightMenuWidth) {
								dx = -rightMenuWidth;
							} else if (dx >= 0) {
								dx = 0;
							}

							getChildAt(2).setTranslationX(dx);
							// Dividing by the negative width makes the ratio positive for the
							// alpha.
							setContentAlpha(dx / (float) -this.rightMenuWidth);
							if (moveContent)
								getChildAt(0).setTranslationX(dx);
							break;
						case TOP:
							float dy = 0.f;
							// Same scheme vertically: finger y at or past topMenuHeight means
							// fully open.
							if (touchY >= topMenuHeight) {
								dy = topMenuHeight;
							} else {
								dy = (touchY - lastY) + getChildAt(3).getTranslationY();
							}
							if (dy >= topMenuHeight) {
								dy = topMenuHeight;
							} else if (dy <= 0) {
								dy = 0;
							}

							getChildAt(3).setTranslationY(dy);
							setContentAlpha(dy / (float) this.topMenuHeight);
							if (moveContent)
								getChildAt(0).setTranslationY(dy);
							break;
						case BOTTOM:
							dy = 0.f;
							// With height 1920 and a 400 px panel, finger y at or above 1520 gives
							// -400.
							if (touchY <= height - bottomMenuHeight) {
								dy = bottomMenuHeight * -1;
							} else {
								dy = (touchY - lastY) + getChildAt(4).getTranslationY();
							}
							if (dy <= -bottomMenuHeight) {
								dy = -bottomMenuHeight;
							} else if (dy >= 0) {
								dy = 0;
							}

							getChildAt(4).setTranslationY(dy);
							setContentAlpha(dy / (float) -this.bottomMenuHeight);
							if (moveContent)
								getChildAt(0).setTranslationY(dy);
							break;
					}
				}

				// Updated after every move, so each delta is measured from the previous event and
				// not from the press.
				lastX = touchX;
				lastY = touchY;
			}
			break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MASK:
			case MotionEvent.ACTION_CANCEL: {
				// A panel snaps open only if the gesture moved toward opening since the press and
				// the translation exceeds size / snapFraction; otherwise it snaps back to 0 and
				// the menu closes.
				switch (swipeDirection) {
					case LEFT:
						float tx = getChildAt(1).getTranslationX();
						// For example, a 300 px panel at tx 80 after a rightward drag passes the
						// 60 limit and opens. Dragging it back left fails touchX > downX and
						// closes it.
						if (touchX > downX && tx > leftMenuWidth / snapFraction) {
							getChildAt(1).animate().translationX(leftMenuWidth).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							if (moveContent)
							getChildAt(0).animate().translationX(leftMenuWidth).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							openMenu();
						} else {
							getChildAt(1).animate().translationX(0).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							if (moveContent)
							getChildAt(0).animate().translationX(0).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							closeMenu();
						}
						break;
					case TOP:
						float ty = getChildAt(3).getTranslationY();
						if (touchY > downY && ty > topMenuHeight / snapFraction) {
							getChildAt(3).animate().translationY(topMenuHeight).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							if (moveContent)
								getChildAt(0).animate().translationY(topMenuHeight).setDuration(animDuration)
										.setInterpolator(new AccelerateInterpolator()).start();
							openMenu();
						} else {
							getChildAt(3).animate().translationY(0).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							if (moveContent)
							getChildAt(0).animate().translationY(0).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							closeMenu();
						}
						break;
					case RIGHT:
						tx = getChildAt(2).getTranslationX();
						// The translations here are negative, so the limit is -rightMenuWidth / 5,
						// for example -60 for a 300 px panel.
						if (touchX < downX && tx < (-rightMenuWidth / snapFraction)) {
							getChildAt(2).animate().translationX(-rightMenuWidth).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							if (moveContent)
							getChildAt(0).animate().translationX(-rightMenuWidth).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							openMenu();
						} else {
							getChildAt(2).animate().translationX(0).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							if (moveContent)
							getChildAt(0).animate().translationX(0).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							closeMenu();
						}
						break;
					case BOTTOM:
						ty = getChildAt(4).getTranslationY();
						// Same test upward: the translation must pass -bottomMenuHeight / 5.
						if (touchY < downY && ty < (-bottomMenuHeight / snapFraction)) {
							getChildAt(4).animate().translationY(-bottomMenuHeight).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							if (moveContent)
								getChildAt(0).animate().translationY(-bottomMenuHeight).setDuration(animDuration)
										.setInterpolator(new AccelerateInterpolator()).start();
							openMenu();
						} else {
							getChildAt(4).animate().translationY(0).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							if (moveContent)
							getChildAt(0).animate().translationY(0).setDuration(animDuration)
									.setInterpolator(new AccelerateInterpolator()).start();
							closeMenu();
						}
						break;
					// With no panel chosen, nothing animates and the menu state is left unchanged.
					default:
						break;
				}
				swiping = false;
				// Clears the positions so nothing from this gesture carries into the next
				// ACTION_DOWN.
				downX = downY = lastX = lastY = touchX = touchY = 0;
			}
			break;
			default:
		}
		return true;
	}

}
