package com.quaberix.flexcoder2.config;

import static com.quaberix.flexcoder2.config.ContentServerJobsTest.app;
import static com.quaberix.flexcoder2.config.ContentServerJobsTest.awaitDialog;
import static com.quaberix.flexcoder2.config.ContentServerJobsTest.button;
import static com.quaberix.flexcoder2.config.ContentServerJobsTest.checkUpdate;
import static com.quaberix.flexcoder2.config.ContentServerJobsTest.oneButton;
import static com.quaberix.flexcoder2.config.ContentServerJobsTest.peopleApp;
import static com.quaberix.flexcoder2.config.ContentServerJobsTest.set;
import static com.quaberix.flexcoder2.config.ContentServerJobsTest.texts;
import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.event;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.host.Definition.withEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.quaberix.flexcoder2.activities.ActivityTracker;
import com.quaberix.flexcoder2.config.ContentServerJobsTest.ShadowRestartApp;
import com.quaberix.flexcoder2.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths under the content server jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.quaberix.flexcoder2.actions", shadows = { ContentServerJobsTest.ShadowExitAction.class,
		ContentServerJobsTest.ShadowRestartApp.class })
public class ContentServerRulesTest {
	private final Served server = Served.start();

	@After
	public void stop() {
		server.stop();
	}

	private String checkApp(String version) {
		return app(server, version).page(page(100001).add(item(4, "LABEL").prop("Text", "?")).add(button(3, "Check", checkUpdate()))).xml();
	}

	@Test
	public void checkUpdateOffersAnAppUpdateOrUpdatesTheContentAsTheServerSays() {
		server.put("update.properties", "app.latest=9.0\n").put("application.xml", checkApp("2"));
		AppHost host = AppHost.launch(checkApp("1"));
		ShadowRestartApp.runs = 0;

		// 4: an optional app update; either answer goes to the store
		host.tap("Check");
		AlertDialog optional = awaitDialog(host, "A new app");
		optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(host.current()).getNextStartedActivity().getDataString().startsWith("market://"));

		// 3: the content update runs at once, shows its description, then restarts the app
		server.put("update.properties", "content.update=direct\n");
		host.tap("Check");
		Served.await(host, () -> ShadowRestartApp.runs == 1);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(texts(progress).contains("Updating content"));
		assertFalse(progress.isShowing());
		assertEquals("2", FileStore.getInstance(RuntimeEnvironment.getApplication()).loadObject("version"));

		// 2: the content update is asked for first
		server.put("update.properties", "").put("application.xml", checkApp("3"));
		host.tap("Check");
		awaitDialog(host, "New content").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Served.await(host, () -> ShadowRestartApp.runs == 2);
		assertEquals("3", FileStore.getInstance(RuntimeEnvironment.getApplication()).loadObject("version"));

		// 0: up to date, nothing shows
		Dialog last = ShadowDialog.getLatestDialog();
		host.tap("Check");
		Served.drain(host);
		assertSame(last, ShadowDialog.getLatestDialog());
		assertEquals(2, ShadowRestartApp.runs);
	}

	private static String count(int label) {
		return action("Change Value", ref("Assign", 100001, label, "Text"), computed("Source", action("Arithmetic",
				ref("FirstParam", 100001, label, "Text"), text("SecondParam", "1"), text("Operator", "+"))));
	}

	private static String ask(String runMode, int label) {
		return withEvents(action("Is Content Update Available", text("Run Mode", runMode)), event("On True", count(label)));
	}

	@Test
	public void runModesAskOncePerOpeningOncePerForegroundAlwaysOrNever() {
		server.put("application.xml", app(server, "2").page(page(100001)).xml());
		ActivityTracker.clear();
		AppHost host = AppHost.launch(oneButton(server, item(5, "LABEL").at(0, 300, 100, 40).prop("Text", "0"),
				item(6, "LABEL").at(100, 300, 100, 40).prop("Text", "0"), item(7, "LABEL").at(200, 300, 100, 40).prop("Text", "0"),
				button(1, "Open", ask("ONCE ON OPEN APPLICATION", 5)), button(2, "Foreground", ask("ONCE ON GO FOREGROUND", 6)),
				button(3, "Never", ask("SOMETIMES", 7))));

		host.tap("Open");
		host.tap("Open");
		host.tap("Foreground");
		host.tap("Foreground");
		host.tap("Never");
		Served.drain(host);
		assertEquals("1", host.text("5"));
		assertEquals("1", host.text("6"));
		assertEquals("0", host.text("7"));

		host.toBackgroundAndBack();
		host.tap("Open");
		host.tap("Foreground");
		Served.drain(host);
		assertEquals("1", host.text("5"));
		assertEquals("2", host.text("6"));
	}

	@Test
	public void loadDataSkipsAFreshTableUnlessForcedAndIgnoresItemsWithoutData() {
		server.put("tables/61.xml", "<WSTABLE><COLUMNS><COLUMN Name=\"Name\"/><COLUMN Name=\"City\"/></COLUMNS><ROWS>"
				+ "<ROW><P V=\"Ali\"/><P V=\"Kars\"/></ROW></ROWS></WSTABLE>");
		AppHost host = AppHost.launch(peopleApp(server, 61,
				button(3, "Load", withEvents(action("Load Data", ref("Source", 100001, 4, "Text"), ref("Source", 100001, 2, "Text")),
						event("On Finish", set(5, "loaded")), event("On ExpireTime Active", set(5, "still fresh")))),
				button(8, "Reload", withEvents(action("Load Data", text("IsForced", "true"), ref("Source", 100001, 2, "Text")),
						event("On Finish", set(5, "reloaded"))))));

		host.tap("Load");
		Served.await(host, () -> host.texts().contains("loaded"));
		assertTrue(host.texts().contains("Ali"));

		server.put("tables/61.xml", "<WSTABLE><COLUMNS><COLUMN Name=\"Name\"/><COLUMN Name=\"City\"/></COLUMNS><ROWS>"
				+ "<ROW><P V=\"Elif\"/><P V=\"Kars\"/></ROW></ROWS></WSTABLE>");
		host.tap("Load");
		Served.drain(host);
		assertTrue(host.texts().contains("still fresh"));
		assertTrue(host.texts().contains("Ali"));

		host.tap("Reload");
		Served.await(host, () -> host.texts().contains("reloaded"));
		assertTrue(host.texts().contains("Elif"));
	}

	@Test
	public void serverCallsRunOnErrorWhenTheServerCannotBeReached() {
		server.stop();
		AppHost host = AppHost.launch(peopleApp(server, 62,
				item(6, "LABEL").at(210, 0, 100, 40).prop("Text", "-"),
				button(1, "Load", withEvents(action("Load Data", ref("Source", 100001, 2, "Text")), event("On Error", set(4, "load failed")))),
				button(3, "Update", withEvents(action("SystemUpdate"), event("On Error", set(5, "update failed")))),
				button(7, "Ask", withEvents(action("Is Content Update Available", text("Run Mode", "ALWAYS")),
						event("On Error", set(6, "ask failed"))))));

		host.tap("Load");
		host.tap("Update");
		host.tap("Ask");
		Served.await(host, () -> host.texts().containsAll(java.util.Arrays.asList("load failed", "update failed", "ask failed")));
	}

	@Test
	public void aCachedDefinitionNoNewerThanTheBundledOneIsNotUsed() {
		FileStore.resetInstance();
		FileStore store = FileStore.getInstance(RuntimeEnvironment.getApplication());
		store.saveObject("version", "1");
		store.saveObject("xmlFile", oneButton(server));
		assertTrue(AppHost.launch().texts().contains("Kars Mobil"));
	}
}
