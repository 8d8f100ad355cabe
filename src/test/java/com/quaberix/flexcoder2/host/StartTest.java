package com.quaberix.flexcoder2.host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaberix.flexcoder2.kars.activities.ActivityPortraid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheFirstPageAndItsButtonOpensTheSecond() {
		AppHost host = AppHost.launch();
		assertTrue(host.current() instanceof ActivityPortraid);
		assertTrue(host.texts().contains("Kars Mobil"));
		assertTrue(host.texts().contains("Open the second page"));

		assertTrue(host.tap("Open the second page"));

		assertTrue(host.texts().contains("Second page"));
		assertFalse(host.texts().contains("Open the second page"));
	}
}
