package com.quaberix.flexcoder2.layout;

import java.util.TimerTask;

final class RotateTask extends TimerTask {
	final SpinnerView owner;

	RotateTask(SpinnerView spinnerView) {
		owner = spinnerView;
	}

	@Override
	public final void run() {
		// Adds 30 degrees per tick, so twelve ticks make a full turn. This runs on the Timer
		// thread, so the redraw is posted to the UI thread.
		owner.rotation = owner.rotation + 30;
		owner.postInvalidate();
	}
}
