package com.quaberix.flexcoder2.pages;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.source;
import static com.quaberix.flexcoder2.host.Definition.sources;
import static com.quaberix.flexcoder2.host.Definition.table;
import static com.quaberix.flexcoder2.host.Definition.tables;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.pages.Ui.append;
import static com.quaberix.flexcoder2.pages.Ui.button;
import static com.quaberix.flexcoder2.pages.Ui.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Page navigation: Open Page, Back Page, the back key, page events, Reload Page, OrientationType. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	private static String open(int pageId) {
		return action("Open Page", ref("Source", pageId, -1, ""));
	}

	@Test
	public void openPageAndBackPageWalkTheHistory() {
		AppHost host = AppHost.launch(new Definition()
				.page(page(100001).add(label(2, 0, "Page1")).add(button(3, 0, "To2", open(100002)))
						.add(button(4, 40, "Back1", action("Back Page"))))
				.page(page(100002).add(label(2, 0, "Page2")).add(button(3, 0, "To3", open(100003)))
						.add(button(4, 40, "Back2", action("Back Page"))))
				.page(page(100003).add(label(2, 0, "Page3")).add(button(3, 0, "Home", open(100001)))
						.add(button(4, 40, "Back3", action("Back Page"))))
				.xml());
		host.tap("To2");
		host.tap("To3");
		assertTrue(host.texts().contains("Page3"));
		host.tap("Back3");
		assertTrue(host.texts().contains("Page2"));
		host.tap("Back2");
		assertTrue(host.texts().contains("Page1"));

		// Opening a page that is already in the history goes back to it: the pages above are dropped,
		// so Back Page on the first page leaves the app.
		host.tap("To2");
		host.tap("To3");
		host.tap("Home");
		assertTrue(host.texts().contains("Page1"));
		assertFalse(host.current().isFinishing());
		host.tap("Back1");
		assertTrue(host.current().isFinishing());
	}

	@Test
	public void theBackKeyRunsTheCurrentPagesHandlerOnly() {
		AppHost host = AppHost.launch(new Definition()
				.page(page(100001).add(label(2, 0, "Page1")).add(button(3, 0, "To2", open(100002))))
				.page(page(100002).add(label(2, 0, "Page2")).on("On Back Button Pressed", action("Back Page")))
				.xml());
		host.tap("To2");
		host.back();
		assertTrue(host.texts().contains("Page1"));

		// A page without a handler keeps the key: the app stays.
		host.back();
		assertTrue(host.texts().contains("Page1"));
		assertFalse(host.current().isFinishing());
	}

	@Test
	public void pageEventsRunUnloadThenLoadBeginThenTheItemsThenLoad() {
		AppHost host = AppHost.launch(new Definition()
				.page(page(100001).add(label(2, 0, "")).add(button(3, 0, "To2", open(100002)))
						.add(item(4, "LABEL").at(160, 40, 150, 30).on("On Load", append(100001, 2, "i")))
						.on("On Load Begin", append(100001, 2, "B"))
						.on("On Load", append(100001, 2, "L")))
				.page(page(100002).add(button(3, 0, "Back2", action("Back Page")))
						.on("On Unload", append(100001, 2, "U")))
				.xml());
		assertTrue(host.texts().contains("BiL"));
		host.tap("To2");
		host.tap("Back2");
		assertTrue(host.texts().contains("BiLUBiL"));
	}

	@Test
	public void reloadPageBindsTheItemsAgain() {
		AppHost host = AppHost.launch(new Definition()
				.section(tables(table(5, "People", "Id", "Id,Name", "1,Ann", "2,Bob")) + sources(source(7, 5, "")))
				.page(page(100001).add(label(2, 0, "[Name]").prop("DataSourceId", "7"))
						.add(button(3, 0, "Pick", action("Change Value", ref("Assign", 100001, 2, "Value"), text("Source", "Name=Bob"))))
						.add(button(4, 40, "Reload", action("Reload Page", text("Source", "100001")))))
				.xml());
		host.tap("Pick");
		assertTrue(host.texts().contains("Ann"));
		host.tap("Reload");
		assertTrue(host.texts().contains("Bob"));
	}

	@Test
	public void orientationTypeTurnsTheScreenAndTheSizesThatPagesRead() {
		AppHost host = AppHost.launch(new Definition()
				.page(page(100001).prop("OrientationType", "Landscape").add(label(2, 0, "?")).add(label(5, 80, "R1").at(10, 80, 60, 40))
						.add(button(3, 0, "To2", open(100002))).add(button(4, 40, "Size1", size(100001))))
				.page(page(100002).prop("OrientationType", "Portrait").add(label(2, 0, "?")).add(label(5, 80, "R2").at(10, 80, 60, 40))
						.add(button(3, 0, "To3", open(100003))).add(button(4, 40, "Size2", size(100002))))
				.page(page(100003).prop("OrientationType", "Sensor").add(label(2, 0, "Page3")))
				.xml().replace("Type=\"LABEL\" RelativeLayoutId=\"1000010\"><POSITION><POSITIONX Type=\"custom\" Margin=\"10\"",
						"Type=\"LABEL\" RelativeLayoutId=\"1000010\"><POSITION><POSITIONX Type=\"alignParentRight\" ObjectId=\"-1\" Margin=\"10\"")
				.replace("Type=\"LABEL\" RelativeLayoutId=\"1000020\"><POSITION><POSITIONX Type=\"custom\" Margin=\"10\"",
						"Type=\"LABEL\" RelativeLayoutId=\"1000020\"><POSITION><POSITIONX Type=\"alignParentRight\" ObjectId=\"-1\" Margin=\"10\""));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.current().getRequestedOrientation());
		host.tap("Size1");
		assertTrue(host.texts().toString(), host.texts().contains("470x320"));
		assertEquals(400, x(host, "R1")); // right-aligned, margin 10, on the turned screen
		host.tap("To2");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.current().getRequestedOrientation());
		host.tap("Size2");
		assertTrue(host.texts().toString(), host.texts().contains("320x470"));
		assertEquals(250, x(host, "R2"));
		host.tap("To3");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, host.current().getRequestedOrientation());
	}

	private static int x(AppHost host, String text) {
		int[] at = new int[2];
		host.find(text).getLocationInWindow(at);
		return at[0];
	}

	/** Shows the system page's Screen Width x Screen Height in label 2. */
	private static String size(int pageId) {
		return action("Change Value", ref("Assign", pageId, 2, "Text"), computed("Source", action("Concatenate",
				ref("W", 1, 2, "Screen Width"), text("x", "x"), ref("H", 1, 2, "Screen Height"))));
	}
}
