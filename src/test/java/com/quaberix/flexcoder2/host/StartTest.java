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

	@Test
	public void aNewerCachedDefinitionWinsOverTheBundledOne() {
		AppHost host = AppHost.launch("<FLEXCODER Id=\"9\"><APPLICATION><PAGES><PAGE Id=\"100001\" Type=\"PAGE\"><LAYOUTS>"
				+ "<OBJ Id=\"1\" Name=\"Root\" Type=\"RELATIVELAYOUT\" RelativeLayoutId=\"-1\"/>"
				+ "<OBJ Id=\"2\" Name=\"L\" Type=\"LABEL\" RelativeLayoutId=\"1\"><POSITION><WIDTH Type=\"custom\" Margin=\"200\"/><HEIGHT Type=\"custom\" Margin=\"40\"/></POSITION></OBJ>"
				+ "</LAYOUTS><DATA><OBJ Id=\"2\" Value=\"\"><PROPERTIES><PROPERTY Name=\"Text\" Value=\"Other\"/></PROPERTIES></OBJ></DATA></PAGE></PAGES></APPLICATION></FLEXCODER>");
		assertTrue(host.texts().contains("Other"));
		assertFalse(host.texts().contains("Kars Mobil"));
	}
}
