/*
 * Immutable holder for one axis tick setting: three ints and a mode string that getPosition maps
 * to a TicksType.
 */
package com.quaberix.flexcoder2.items.chart;

import com.evnezo.NChart.TicksType;

public final class AxisSettings {

	private final int right;
	private final int left;
	private final int top;
	private final String mode;

	public AxisSettings(int majorColor, int majorSize, int majorLength, String majorMode) {
		this.right = majorColor;
		this.left = majorSize;
		this.top = majorLength;
		this.mode = majorMode;
	
	}

	public final int getTop() {
		return top;
	}

	/**
	 * getLeft returns the first constructor argument and getRight returns the second.
	 */
	public final int getLeft() {
		return right;
	}

	public final int getRight() {
		return left;
	}

	public final TicksType getPosition() {
		// The mode is compared with the names Inner and then Outer. Anything else, including null,
		// gives Both.
		return TicksType.Inner.toString().equals(this.mode) ? TicksType.Inner
				: TicksType.Outer.toString().equals(this.mode) ? TicksType.Outer
						: TicksType.Both;
	}
}
