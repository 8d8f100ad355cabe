/*
 * Moves the item bound as "Source" to new constraint values and animates the move. It records the
 * item's position, applies the Left, Top, Right and Bottom values, computes the new position, and
 * slides the view by the difference with the set delay and duration. When the animation ends,
 * AnimationEndListener refreshes the page layout.
 */
package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.view.animation.TranslateAnimation;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class TranslateAnimationAction extends ActionItem {

	private static String sourceKey = "Source";
	private static String leftKey = "Left";
	private static String topKey = "Top";
	private static String rightKey = "Right";
	private static String bottomKey = "Bottom";
	private static String animationEnableKey = "Animation Enable";
	private static String animationDelayKey = "Animation Delay";
	private static String animationDurationKey = "Animation Duration";

	public TranslateAnimationAction(Context context) {
		super(context, 0, CHANGE_VALUE);
	}

	@Override
	public final String getName() {
		try {
			PropertyBinding property1 = findProperty(sourceKey);
			
			if (property1 != null) {
				ItemBase object1 = property1.getObject();
				
				if (object1 != null) {
					// The position must be read before any constraint changes; otherwise start and
					// end would match and the animation would cover no distance.
					int destLeft = object1.getPositionX();
					int destTop = object1.getPositionY();
					
					PropertyBinding property2 = findProperty(leftKey);
					PropertyBinding property3 = findProperty(topKey);
					PropertyBinding property4 = findProperty(rightKey);
					PropertyBinding property5 = findProperty(bottomKey);
					
					PropertyBinding animationDelayProperty = findProperty(animationDelayKey);
					PropertyBinding animationDurationProperty = findProperty(animationDurationKey);

					// Every binding besides Source must exist. A missing one throws, the exception
					// is swallowed and nothing moves.
					String leftValue = property2.getDisplayText();
					String topValue = property3.getDisplayText();
					String rightValue = property4.getDisplayText();
					String bottomValue = property5.getDisplayText();
					
					String animationDelay = animationDelayProperty.getDisplayText();
					String animationDuration = animationDurationProperty.getDisplayText();
					
					// A null or empty value leaves that constraint unchanged. Right sets the width
					// constraint and Bottom the height constraint, each as ItemBase.CUSTOM.
					if (leftValue != null && leftValue.compareTo("") != 0) {
						object1.setHorizontalConstraint(ItemBase.CUSTOM, leftValue, "");
					}
					if (topValue != null && topValue.compareTo("") != 0) {
						object1.setVerticalConstraint(ItemBase.CUSTOM, topValue, "");
					}
					if (rightValue != null && rightValue.compareTo("") != 0) {
						object1.setWidthConstraint(ItemBase.CUSTOM, rightValue, "");
					}
					if (bottomValue != null && bottomValue.compareTo("") != 0) {
						object1.setHeightConstraint(ItemBase.CUSTOM, bottomValue, "");
					}
					
					int destRight = object1.computePositionX();
					int destBottom = object1.computePositionY();

					// The view moves by the difference between the end point and the start. For
					// example, new X 320 and start X 20 give a horizontal shift of 300.
					TranslateAnimation animation = new TranslateAnimation(0, destRight - destLeft, 0,
							destBottom - destTop);
					animation.setAnimationListener(new AnimationEndListener(this));
					// The delay and duration texts go through parseDimension, and setStartOffset
					// and setDuration take the results as milliseconds.
					animation.setStartOffset(DynamicActivity.instance.parseDimension(animationDelay));
					animation.setDuration(DynamicActivity.instance.parseDimension(animationDuration));
					
					object1.startAnimation(animation);
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
