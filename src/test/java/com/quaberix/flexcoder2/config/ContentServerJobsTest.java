package com.quaberix.flexcoder2.config;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.event;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.host.Definition.withEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.quaberix.flexcoder2.actions.ExitAction;
import com.quaberix.flexcoder2.actions.RestartApp;
import com.quaberix.flexcoder2.activities.ActivityTracker;
import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs that run through the content server (stubs/content-server, run in-test): SystemUpdate,
 * Load Data, Check Update, and Is Content Update Available. The app
 * encrypts its requests (ActivityPortraid enables it), so each job also runs the wire protocol.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.quaberix.flexcoder2.actions", shadows = { ContentServerJobsTest.ShadowExitAction.class,
		ContentServerJobsTest.ShadowRestartApp.class })
public class ContentServerJobsTest {
	private final Served server = Served.start();

	/** Closing and restarting the app end the process; here they are counted instead. */
	@Implements(ExitAction.class)
	public static class ShadowExitAction {
		static int runs;

		@Implementation
		public String getName() {
			runs++;
			return null;
		}
	}

	@Implements(RestartApp.class)
	public static class ShadowRestartApp {
		static int runs;

		@Implementation
		public String getName() {
			runs++;
			return null;
		}
	}

	@After
	public void stop() {
		server.stop();
	}

	static String set(int id, String value) {
		return action("Change Value", ref("Assign", 100001, id, "Text"), text("Source", value));
	}

	static Definition app(Served server, String version) {
		return new Definition().root("Id=\"9\" Name=\"Test\" Url=\"" + server.url() + "\" Version=\"" + version + "\"");
	}

	/** Page 100001 with label 4 ("?") and a button running the action. */
	static String oneButton(Served server, Definition.Item... more) {
		Definition.Page page = page(100001).add(item(4, "LABEL").prop("Text", "?"));
		for (Definition.Item i : more) {
			page.add(i);
		}
		return app(server, "1").page(page).xml();
	}

	static Definition.Item button(int id, String label, String action) {
		return item(id, "BUTTON").at(0, 50 * id, 200, 40).prop("Text", label).on("On Touch", action);
	}

	@Test
	public void systemUpdateLoadsTheServersDefinitionAndTheNextStartRunsIt() {
		server.put("application.xml", app(server, "2").page(page(100001).add(item(4, "LABEL").prop("Text", "Served page"))).xml());
		AppHost host = AppHost.launch(oneButton(server, button(3, "Update", withEvents(action("SystemUpdate"),
				event("On Start", action("Start Progress", text("Source", "Updating"))),
				event("On Finish", action("Stop Progress"), set(4, "updated")), event("On Error", set(4, "failed"))))));

		host.tap("Update");
		Served.await(host, () -> host.texts().contains("updated"));

		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(texts(progress).contains("Updating"));
		assertFalse(progress.isShowing());
		FileStore store = FileStore.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("2", store.loadObject("version"));
		assertTrue(((String) store.loadObject("xmlFile")).contains("Served page"));

		assertTrue(AppHost.launch().texts().contains("Served page"));
	}

	@Test
	public void loadDataFillsAWebServiceTableFromTheServer() {
		server.put("tables/60.xml", "<WSTABLE><COLUMNS><COLUMN Name=\"Name\"/><COLUMN Name=\"City\"/></COLUMNS><ROWS>"
				+ "<ROW><P V=\"Ann\"/><P V=\"Ankara\"/></ROW><ROW><P V=\"Ay\u015fe\"/><P V=\"Kars\"/></ROW></ROWS></WSTABLE>");
		AppHost host = AppHost.launch(peopleApp(server, 60, button(3, "Load", withEvents(action("Load Data", ref("Source", 100001, 2, "Text")),
				event("On Start", set(5, "loading")), event("On Finish", set(4, "loaded")), event("On Error", set(4, "failed"))))));
		assertFalse(host.texts().contains("Ay\u015fe"));

		host.tap("Load");
		Served.await(host, () -> host.texts().contains("loaded"));

		assertTrue(host.texts().contains("loading"));
		assertTrue(host.texts().contains("Ay\u015fe"));
	}

	/**
	 * A web service People(City=Kars) whose table feeds data source table+10, shown by label 2 ("[Name]").
	 * Each test takes a table of its own, as tables outlive a test.
	 */
	static String peopleApp(Served server, int table, Definition.Item... more) {
		Definition.Page page = page(100001).add(item(2, "LABEL").at(0, 300, 200, 40).prop("Text", "[Name]").prop("DataSourceId", "" + (table + 10)))
				.add(item(4, "LABEL").prop("Text", "?")).add(item(5, "LABEL").at(0, 250, 200, 40).prop("Text", "-"));
		for (Definition.Item i : more) {
			page.add(i);
		}
		return app(server, "1").section("<WEBSERVICES><WS Id=\"50\" Name=\"People\"><METHOD Id=\"50\" Name=\"GetPeople\"><INPUT>"
				+ "<PARAM Id=\"1\" Name=\"City\" Type=\"String\"/></INPUT></METHOD></WS></WEBSERVICES>")
				.section("<TABLES><WSTABLES><WSTABLE Id=\"" + table + "\" Name=\"People\" WsMethodId=\"50\"><COLUMNS><COLUMN Name=\"Name\"/>"
						+ "<COLUMN Name=\"City\"/></COLUMNS><INPUTPARAMS><PARAM Id=\"1\" Name=\"City\" InputType=\"1\" Text=\"Kars\"/></INPUTPARAMS></WSTABLE></WSTABLES></TABLES>")
				.section("<DATASOURCES><DATASOURCE Id=\"" + (table + 10) + "\" Name=\"PeopleSource\"><TABLE Id=\"" + table + "\" ExpireTime=\"600000\"/></DATASOURCE></DATASOURCES>")
				.page(page).xml();
	}

	@Test
	public void aForcedAppUpdateLeavesOnlyUpdatingOrClosingTheApp() {
		server.put("update.properties", "app.minimum=9.0\n");
		AppHost host = AppHost.launch(oneButton(server, button(3, "Check", checkUpdate())));
		ShadowExitAction.runs = 0;

		host.tap("Check");
		AlertDialog dialog = awaitDialog(host, "You must update");
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.settle();
		assertEquals(1, ShadowExitAction.runs);

		host.tap("Check");
		dialog = awaitDialog(host, "You must update");
		assertEquals("Install", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(host.current()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details?id="));
		assertEquals(1, ShadowExitAction.runs);
	}

	static String checkUpdate() {
		return action("Check Update", text("Content Update Optional Description", "New content"),
				text("Content Update Optional Positive", "Get"), text("Content Update Optional Negative", "Later"),
				text("Content Updating Description", "Updating content"),
				text("Application Update Optional Description", "A new app"), text("Application Update Optional Positive", "Update"),
				text("Application Update Optional Negative", "Skip"),
				text("Application Update Forced Description", "You must update"), text("Application Update Forced Positive", "Install"),
				text("Application Update Forced Negative", "Quit"));
	}

	static AlertDialog awaitDialog(AppHost host, String message) {
		Served.await(host, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog()).contains(message));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static List<String> texts(Dialog dialog) {
		return AppHost.texts(dialog.getWindow().getDecorView());
	}

	@Test
	public void isContentUpdateAvailableTellsWhetherTheServerHasNewerContent() {
		server.put("application.xml", app(server, "2").page(page(100001)).xml());
		ActivityTracker.clear();
		AppHost host = AppHost.launch(oneButton(server, button(3, "Ask", withEvents(
				action("Is Content Update Available", text("Run Mode", "ALWAYS")), event("On True", set(4, "new content")),
				event("On False", set(4, "up to date")), event("On Error", set(4, "unknown"))))));

		host.tap("Ask");
		Served.await(host, () -> host.texts().contains("new content"));

		server.put("application.xml", app(server, "1").page(page(100001)).xml());
		host.tap("Ask");
		Served.await(host, () -> host.texts().contains("up to date"));

		server.remove("application.xml");
		host.tap("Ask");
		Served.await(host, () -> host.texts().contains("unknown"));
	}
}
