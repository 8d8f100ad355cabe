/*
 * Hosts a content view with a sliding menu on each side, addressed by child index: 0 is content, 1
 * the left menu, 2 the right menu. onMeasure and onLayout size the content to the whole layout and
 * park each menu just outside its edge, caching the menu widths. openLeftMenu and openRightMenu
 * animate the menu's translationX by that width, and closeMenu animates it back to zero. Opening
 * dims the content and adds a black overlay inside it; closing undoes both. Open state lives in
 * static fields shared by all instances.
 */
package com.quaberix.flexcoder2.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

@SuppressWarnings({"unused", "deprecation"})
public class LeftRightMenuLayout extends ViewGroup {

    private final String TAG = LeftRightMenuLayout.class.getSimpleName();

    // Length of every slide animation, in milliseconds.
    private final long animationDuration = 300L;

    // This is static, so the open state is shared by every instance of this layout. A new layout
    // starts with both menus closed, and initViews clears the state to match.
    public static boolean menuOpen = false;

    // Static like menuOpen; getOpenSide reports it only while menuOpen is true.
    private static DragDirection openSide = DragDirection.NONE;

    // Serves both as the overlay's alpha and as the dimmed content alpha, maxAlpha * 0.7 = 0.7.
    private final float openFraction = 0.7F;
    private final float maxAlpha = 1.0F;


    // Cached from the menus' layout params in onLayout and used as slide distances, so they are 0
    // before the first layout pass.
    private int leftMenuWidth;
    private int rightMenuWidth;

    View shadowView;

    // While true, the content child slides by the same distance as the menu.
    private boolean animateContent = false;

    int edgeMargin;

    int edgeOffset;

    public LeftRightMenuLayout(Context context) {
        super(context);
        initViews();
    }

    public LeftRightMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LeftRightMenuLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    // Returns the animator unstarted, so each caller must call start(); a MenuAnimationListener on
    // this layout is attached to every slide.
    private ObjectAnimator animateTranslation(final View view,
                                              final float position) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The target is an absolute translationX, so 0 returns the view to where onLayout placed
        // it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
                "translationX", position);
        objectAnimator.setDuration(animationDuration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addListener(new MenuAnimationListener(
                LeftRightMenuLayout.this));
        return objectAnimator;
    }

    public static DragDirection getOpenSide() {
        if (menuOpen) {
            return openSide;
        }
        return DragDirection.NONE;
    }

    private void initViews() {
        menuOpen = false;
        openSide = DragDirection.NONE;

        getViewTreeObserver().addOnPreDrawListener(
                new LeftRightSizeListener(this));

        // Created once and reused: showShadow adds it to the content view and hideShadow removes
        // it.
        shadowView = new View(getContext());
        shadowView.setBackgroundColor(0xFF000000);
        shadowView.setAlpha(openFraction);

        shadowView.setOnClickListener(new MenuClickListener(this));

    }

    private void showShadow() {
        menuOpen = true;

        // The content child must be a ViewGroup, because the overlay is added inside it; a plain
        // View fails the cast below.
        getChildAt(0).setAlpha(maxAlpha * openFraction);

        ((ViewGroup) getChildAt(0)).addView(shadowView);
        // Swaps clickability so the menus, not the content, are clickable while a menu is open;
        // hideShadow reverses this.
        getChildAt(0).setClickable(false);
        getChildAt(1).setClickable(true);
        getChildAt(2).setClickable(true);
    }

    private void hideShadow() {
        menuOpen = false;
        openSide = DragDirection.NONE;
        getChildAt(0).setAlpha(maxAlpha);
        ((ViewGroup) getChildAt(0)).removeView(shadowView);
        getChildAt(0).setClickable(true);
        getChildAt(1).setClickable(false);
        getChildAt(2).setClickable(false);
    }

    public final View getLeftMenu() {
        return getChildAt(1);
    }

    // The new width takes effect only when onLayout rereads layoutParams.width into leftMenuWidth,
    // which the layout requests below trigger.
    public final void setLeftMenuWidth(int width) {
        View leftMenu = getChildAt(1);
        ViewGroup.LayoutParams layoutParams = leftMenu.getLayoutParams();
        layoutParams.width = width;
        leftMenu.setLayoutParams(layoutParams);
        leftMenu.requestLayout();
        requestLayout();
        invalidate();
    }

    public final View getRightMenu() {
        return getChildAt(2);
    }

    /**
     * Sets the width of the right menu in pixels.
     *
     * @param width Width in pixels.
     */
    public final void setRightMenuWidth(int width) {
        View rightMenu = getChildAt(2);
        ViewGroup.LayoutParams layoutParams = rightMenu.getLayoutParams();
        layoutParams.width = width;
        rightMenu.setLayoutParams(layoutParams);
        rightMenu.requestLayout();
        requestLayout();
        invalidate();
    }

    /**
     * Closes any open menu.
     *
     */
    public final void closeMenu() {
        // With no menu open nothing is animated, but the state is still reset at the end.
        if (menuOpen) {
            switch (openSide) {
                case LEFT:
                    // Slides the left menu back to its parked position off the left edge.
                    animateTranslation(getChildAt(1), 0.0F)
                            .start();
                    if (animateContent) {
                        animateTranslation(getChildAt(0),
                                0.0F).start();
                    }
                    hideShadow();
                    break;
                case RIGHT:
                    animateTranslation(getChildAt(2), 0.0F).start();
                    if (animateContent) {
                        animateTranslation(getChildAt(0),
                                0.0F).start();
                    }
                    hideShadow();
                    break;
                default:
            }
        }
        openSide = DragDirection.NONE;
        menuOpen = false;
    }

    /**
     * Opens the left menu.
     *
     */
    public final void openLeftMenu() {
        openSide = DragDirection.LEFT;
        menuOpen = true;
        // The left menu is laid out from -width to 0, so a +width shift brings it into view: a 300
        // px menu at -300..0 ends at 0..300.
        animateTranslation(getChildAt(1), leftMenuWidth).start();
        if (animateContent) {
            animateTranslation(getChildAt(0), leftMenuWidth).start();
        }
        showShadow();
    }

    /**
     * Opens the right menu.
     *
     */
    public final void openRightMenu() {
        openSide = DragDirection.RIGHT;
        menuOpen = true;
        // The right menu is laid out from width to width + rightMenuWidth, so a negative shift
        // slides it in: in a 1080 px layout a 400 px menu ends at 680..1080.
        animateTranslation(getChildAt(2), -1 * rightMenuWidth).start();
        if (animateContent) {
            animateTranslation(getChildAt(0), -1 * rightMenuWidth).start();
        }
        showShadow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                                  int bottom) {
        int width = right - left;
        int height = bottom - top;
        getChildAt(0).layout(0, 0, width, height);

        // The menu's params must hold a pixel width, since the declared width, not the measured
        // one, sets both this frame and the slide distance.
        leftMenuWidth = getChildAt(1).getLayoutParams().width;
        getChildAt(1).layout(-leftMenuWidth, 0, 0, height);

        rightMenuWidth = getChildAt(2).getLayoutParams().width;
        getChildAt(2).layout(width, 0, width + rightMenuWidth, height);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fails fast because children 0 to 2 are addressed by index throughout the class.
        if (getChildCount() < 3) {
            throw new IllegalStateException(
                    "LeftRightMenuLayout requires three children");
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthSpec = MeasureSpec.makeMeasureSpec(widthSize,
                MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(heightSize,
                MeasureSpec.UNSPECIFIED);

        getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(widthSize,
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(heightSize,
                        MeasureSpec.AT_MOST));


        ViewGroup.LayoutParams leftMenuParams = getChildAt(1)
                .getLayoutParams();
        ViewGroup.LayoutParams rightMenuParams = getChildAt(2)
                .getLayoutParams();
        // Each menu is measured with its declared width as an upper bound and the full available
        // height.
        getChildAt(1).measure(
                MeasureSpec.makeMeasureSpec(leftMenuParams.width,
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(heightSize,
                        MeasureSpec.AT_MOST));
        getChildAt(2).measure(
                MeasureSpec.makeMeasureSpec(rightMenuParams.width,
                        MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(heightSize,
                        MeasureSpec.AT_MOST));

        // The UNSPECIFIED mode bits are zero, so these specs equal the plain sizes and the layout
        // takes the full size offered by its parent.
        setMeasuredDimension(widthSpec, heightSpec);

    }
}
