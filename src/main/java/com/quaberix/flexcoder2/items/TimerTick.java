/*
 * TimerTask calling finish on the holder's current listener at each run, doing nothing while it is
 * null.
 */
package com.quaberix.flexcoder2.items;

import java.util.TimerTask;

final class TimerTick extends TimerTask {
	final TimerHolder t;

	TimerTick(TimerHolder t) {
		super();
		this.t = t;
	}

	@Override
	public final void run() {
		if (t.listener != null) {
			t.listener.finish();
		}
	}
}
