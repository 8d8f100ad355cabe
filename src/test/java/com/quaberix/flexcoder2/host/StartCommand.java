package com.quaberix.flexcoder2.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Entry of the README's start command: runs StartSession under Robolectric. */
public final class StartCommand {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(StartSession.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
