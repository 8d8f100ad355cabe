/*
 * Pairs a Timer with a Finishable; cancelTimer cancels any timer and always clears the reference.
 */
package com.quaberix.flexcoder2.items;

import com.quaberix.flexcoder2.c.Finishable;

import java.util.Timer;

public final class TimerHolder {
	Timer timer;
	Finishable listener;

	public final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

}
