package com.quaberix.flexcoder2.pages;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.pages.Ui.button;
import static com.quaberix.flexcoder2.pages.Ui.label;
import static com.quaberix.flexcoder2.pages.Ui.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quaberix.flexcoder2.custom.LeftRightMenuLayout;
import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PAGE CONTAINER with a FRAME LAYOUT (Open/Back/Clear Frame) and the side menus (Open/Close Menu). */
@RunWith(RobolectricTestRunner.class)
public class FrameAndMenuTest {

	/** The open state of the side menus is static: a test that stops with a menu open must not move the next one's pages. */
	@Before
	public void menusClosed() {
		LeftRightMenuLayout.menuOpen = false;
	}

	private static String openFrame(int pageId) {
		return action("Open Frame", ref("Page", pageId, -1, ""));
	}

	/**
	 * Container 100001 with frame 5 (first page 100010) and label 7 that shows the frame's events;
	 * frame pages 100010 ("P10", opens 100011 in the frame) and 100011 ("P11").
	 */
	private static Definition frames(Definition.Page container) {
		return new Definition()
				.page(container.add(item(5, "FRAME LAYOUT").at(0, 240, 320, 200).prop("ActivePageId", "100010")
						.on("On Open Frame", set(100001, 7, "opened"))
						.on("On Back Frame", set(100001, 7, "backed"))
						.on("On Clear Frame", set(100001, 7, "cleared")))
						.add(label(7, 0, "?")).container())
				.page(page(100010).frame(100001, 5).add(label(2, 0, "P10")).add(button(3, 0, "Go11", openFrame(100011))))
				.page(page(100011).frame(100001, 5).add(label(2, 0, "P11"))
						.on("On Back Button Pressed", action("Back Frame", ref("Source", 100001, 5, ""))));
	}

	@Test
	public void openBackAndClearFrameChangeThePageInTheFrame() {
		AppHost host = AppHost.launch(frames(page(100001)
				.add(button(3, 40, "FBack", action("Back Frame", ref("Source", 100001, 5, ""))))
				.add(button(4, 80, "FClear", action("Clear Frame", ref("Source", 100001, 5, ""))))
				.add(label(8, 40, ""))
				.add(button(6, 120, "Depth", action("Change Value", ref("Assign", 100001, 8, "Text"),
						computed("Source", action("Concatenate", ref("A", 100001, 5, "ActivePageId"), text("s", "/"),
								ref("B", 100001, 5, "Stack Size"))))))).xml());
		assertTrue(host.texts().contains("P10"));
		host.tap("Go11");
		assertTrue(host.texts().contains("P11"));
		assertFalse(host.texts().contains("P10"));
		assertTrue(host.texts().contains("opened"));
		host.tap("Depth");
		assertTrue(host.texts().toString(), host.texts().contains("100011/2"));

		host.tap("FBack");
		assertTrue(host.texts().contains("P10"));
		assertTrue(host.texts().contains("backed"));

		host.tap("FClear");
		assertFalse(host.texts().contains("P10"));
		assertTrue(host.texts().contains("cleared"));
		host.tap("Depth");
		assertTrue(host.texts().toString(), host.texts().contains("-1/0"));
	}

	@Test
	public void aTabOnTheContainerOpensItsPageInTheFrameAsANewStack() {
		AppHost host = AppHost.launch(frames(page(100001)
				.add(button(3, 40, "Tab11", openFrame(100011)))
				.add(button(4, 80, "FBack", action("Back Frame", ref("Source", 100001, 5, ""))))).xml());
		host.tap("Go11");
		host.tap("FBack");
		assertTrue(host.texts().contains("P10"));

		host.tap("Tab11");
		assertTrue(host.texts().toString(), host.texts().contains("P11"));
		// A tab starts the frame's history again, so there is nothing to go back to.
		host.tap("FBack");
		assertTrue(host.texts().contains("P11"));
	}

	@Test
	public void theBackKeyGoesToTheFramePageWhileTheFrameHasHistory() {
		AppHost host = AppHost.launch(frames(page(100001)
				.on("On Back Button Pressed", set(100001, 7, "container"))).xml());
		host.tap("Go11");
		host.back();
		assertTrue(host.texts().contains("P10"));
		assertTrue(host.texts().contains("backed"));
		host.back();
		assertTrue(host.texts().contains("container"));
	}

	@Test
	public void openMenuSlidesTheSidePageInAndCloseMenuOut() {
		AppHost host = AppHost.launch(new Definition()
				.page(page(100001).add(label(2, 0, "Main"))
						.add(button(3, 0, "Left", action("Open Menu", ref("Source", 200001, -1, ""))))
						.add(button(4, 40, "Right", action("Open Menu", ref("Source", 200002, -1, "")))))
				.page(page(200001).add(label(2, 0, "LeftMenu")).add(button(3, 0, "CloseL", action("Close Menu"))))
				.page(page(200002).add(label(2, 0, "RightMenu")).add(button(3, 0, "CloseR", action("Close Menu"))))
				.xml());
		View left = menu(host, "LeftMenu");
		View right = menu(host, "RightMenu");
		assertTrue(onScreen(host, "Main"));
		assertFalse(onScreen(host, "LeftMenu"));
		assertFalse(onScreen(host, "RightMenu"));

		host.tap("Left");
		assertTrue(onScreen(host, "LeftMenu"));
		host.tap("CloseL");
		assertFalse(onScreen(host, "LeftMenu"));

		host.tap("Right");
		assertTrue(onScreen(host, "RightMenu"));
		host.tap("CloseR");
		assertFalse(onScreen(host, "RightMenu"));
		assertEquals(0f, left.getTranslationX() + right.getTranslationX(), 0f);
	}

	@Test
	public void closeMenuFromATimersEventClosesTheMenu() throws InterruptedException {
		AppHost host = AppHost.launch(new Definition()
				.page(page(100001).add(label(2, 0, "Main"))
						.add(button(3, 0, "Left", action("Open Menu", ref("Source", 200001, -1, ""))))
						.add(item(9, "TIMER").prop("Delay", "0").prop("Period", "1000")
								.on("On Loop", action("Stop Timer", ref("Source", 100001, 9, "")), action("Close Menu"))))
				.page(page(200001).add(label(2, 0, "LeftMenu"))
						.add(button(3, 0, "Later", action("Start Timer", ref("Source", 100001, 9, "")))))
				.xml());
		host.tap("Left");
		assertTrue(onScreen(host, "LeftMenu"));

		host.tap("Later");
		Thread.sleep(100); // the timer's thread runs Close Menu
		host.settle();
		assertFalse(onScreen(host, "LeftMenu"));
	}

	@Test
	public void aNewStartOpensPagesOnTheScreenThoughAMenuWasOpenBefore() {
		AppHost host = AppHost.launch(new Definition()
				.page(page(100001).add(label(2, 100, "Main"))
						.add(button(3, 0, "Left", action("Open Menu", ref("Source", 200001, -1, ""))))
						.add(button(4, 40, "Next", action("Open Page", ref("Source", 100002, -1, "")))))
				.page(page(100002).add(label(2, 0, "Second")))
				.page(page(200001).add(label(2, 0, "LeftMenu")))
				.xml());
		host.tap("Left");
		host.restart();
		host.tap("Next");
		assertTrue(onScreen(host, "Second"));
	}

	@Test
	public void whileAMenuIsOpenPagesOpenInItAndBackLeavesIt() {
		AppHost host = AppHost.launch(new Definition()
				.page(page(100001).add(label(2, 0, "Main"))
						.add(button(3, 0, "Left", action("Open Menu", ref("Source", 200001, -1, "")))))
				.page(page(100002).add(label(2, 0, "Other")))
				.page(page(200001).add(label(2, 0, "LeftMenu"))
						.add(button(3, 0, "More", action("Open Page", ref("Source", 200003, -1, ""))))
						.on("On Back Button Pressed", action("Back Page")))
				.page(page(200003).add(label(2, 0, "MenuMore")).on("On Back Button Pressed", action("Back Page")))
				.xml());
		host.tap("Left");
		host.tap("More");
		assertTrue(onScreen(host, "MenuMore"));
		assertTrue(onScreen(host, "Main"));

		host.back();
		assertTrue(onScreen(host, "LeftMenu"));
		host.back();
		assertFalse(onScreen(host, "LeftMenu"));
		assertTrue(onScreen(host, "Main"));
		assertFalse(host.current().isFinishing());
	}

	/** The side panel that holds the text. */
	private static View menu(AppHost host, String text) {
		View v = host.find(text);
		while (v.getParent() != null && !(v.getParent() instanceof LeftRightMenuLayout)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The text is shown inside the window (a closed menu lies beside it). */
	private static boolean onScreen(AppHost host, String text) {
		View v = host.find(text);
		if (v == null) {
			return false;
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return at[0] >= 0 && at[0] < host.root().getWidth();
	}
}
