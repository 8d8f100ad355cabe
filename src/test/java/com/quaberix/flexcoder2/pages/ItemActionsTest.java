package com.quaberix.flexcoder2.pages;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.pages.Ui.append;
import static com.quaberix.flexcoder2.pages.Ui.button;
import static com.quaberix.flexcoder2.pages.Ui.label;
import static com.quaberix.flexcoder2.pages.Ui.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Actions on items of the page: the TIMER item with Start/Stop Timer, Touch, Change Position. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {

	@Test
	public void startTimerRunsOnLoopEveryPeriodUntilStopTimer() throws InterruptedException {
		AppHost host = AppHost.launch(new Definition().page(page(100001).add(label(2, 0, ""))
				.add(item(9, "TIMER").prop("Delay", "0").prop("Period", "50").on("On Loop", append(100001, 2, "t")))
				.add(button(3, 0, "Start", action("Start Timer", ref("Source", 100001, 9, ""))))
				.add(button(4, 40, "Stop", action("Stop Timer", ref("Source", 100001, 9, ""))))).xml());
		Thread.sleep(100);
		host.settle();
		assertEquals("", host.text("2"));

		host.tap("Start");
		Thread.sleep(200);
		host.tap("Stop");
		Thread.sleep(100); // a tick already under way may still land
		host.settle();
		String ticks = host.text("2");
		assertTrue(ticks, ticks.length() >= 2 && ticks.replace("t", "").isEmpty());
		Thread.sleep(100);
		host.settle();
		assertEquals(ticks, host.text("2"));
	}

	@Test
	public void touchRunsAnotherItemsOnTouch() {
		AppHost host = AppHost.launch(new Definition().page(page(100001).add(label(2, 0, "?"))
				.add(button(3, 0, "Press", action("Touch", ref("Source", 100001, 4, ""))))
				.add(button(4, 40, "Target", set(100001, 2, "target ran")))).xml());
		host.tap("Press");
		assertEquals("target ran", host.text("2"));
	}

	@Test
	public void changePositionMovesAndSizesTheItem() {
		AppHost host = AppHost.launch(new Definition().page(page(100001).add(label(2, 0, "Box"))
				.add(button(3, 40, "Move", action("Change Position", ref("Source", 100001, 2, ""), text("Left", "30"),
						text("Top", "300"), text("Right", "60"), text("Bottom", "20"), text("Animation Enable", "true"),
						text("Animation Delay", "0"), text("Animation Duration", "100"))))).xml());
		host.tap("Move");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		host.settle();
		View box = host.find("2");
		int[] at = new int[2];
		box.getLocationInWindow(at);
		assertEquals(30, at[0]);
		assertEquals(300, at[1]);
		assertEquals(60, box.getWidth());
		assertEquals(20, box.getHeight());
	}
}
