package com.quaberix.flexcoder2.pages;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.event;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.host.Definition.withEvents;
import static com.quaberix.flexcoder2.pages.Ui.button;
import static com.quaberix.flexcoder2.pages.Ui.label;
import static com.quaberix.flexcoder2.pages.Ui.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** Actions that ask Android for something: dialogs, progress, other apps, SMS, leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActionsTest {

	private static AppHost launch(Definition.Item... items) {
		Definition.Page page = page(100001).add(label(2, 0, "?"));
		for (Definition.Item item : items) {
			page.add(item);
		}
		return AppHost.launch(new Definition().page(page).xml());
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AppHost host, int button) {
		dialog().getButton(button).performClick();
		host.settle();
	}

	@Test
	public void openDialogYesNoRunsTheBranchOfTheButtonTapped() {
		AppHost host = launch(button(3, 0, "Ask", withEvents(action("Open Dialog Yes No", text("Title", "Sure?"),
				text("Message", "Delete it"), text("Positive ButtonName", "Yes"), text("Negative ButtonName", "No")),
				event("On Positive Click", set(100001, 2, "yes")), event("On Negative Click", set(100001, 2, "no")))));
		host.tap("Ask");
		assertEquals("Delete it", shadowOf(dialog()).getMessage().toString());
		assertEquals("Sure?", shadowOf(dialog()).getTitle().toString());
		assertEquals("Yes", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(host, DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.texts().contains("yes"));

		host.tap("Ask");
		click(host, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(host.texts().contains("no"));
		assertFalse(dialog().isShowing());
	}

	@Test
	public void openDialogOkRunsOnPositiveClick() {
		AppHost host = launch(button(3, 0, "Tell", withEvents(action("Open Dialog Ok", text("Title", "Note"),
				text("Message", "Saved"), text("ButtonName", "Fine")), event("On Positive Click", set(100001, 2, "ok")))));
		host.tap("Tell");
		assertEquals("Saved", shadowOf(dialog()).getMessage().toString());
		assertEquals("Fine", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertTrue(AppHost.texts(host.current().getWindow().getDecorView()).contains("?")); // under the dialog
		click(host, DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.texts().contains("ok"));
	}

	@Test
	public void startProgressShowsAWaitDialogAndStopProgressClosesIt() {
		// The wait dialog takes the touches, so Stop Progress runs from a push's page event.
		AppHost host = AppHost.launch(new Definition().page(page(100001).add(label(2, 0, "?"))
				.add(button(3, 0, "Load", action("Start Progress", text("Source", "Loading"))))
				.add(button(4, 40, "Plain", action("Start Progress", text("Source", ""))))
				.on("On Push Active State", action("Stop Progress"))).xml());
		Bundle push = new Bundle();
		push.putString("message", "m");
		push.putString("param", "p");
		host.tap("Load");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertTrue(progress.findViewById(android.R.id.message) != null);
		host.push(push);
		assertFalse(progress.isShowing());

		// Without a message the dialog takes the app's own progress layout.
		host.tap("Plain");
		Dialog plain = ShadowDialog.getLatestDialog();
		assertTrue(plain != progress && plain.isShowing());
		host.push(push);
		assertFalse(plain.isShowing());
	}

	@Test
	public void shareCallOpenUrlAndGoStoreAskForAnotherApp() {
		AppHost host = launch(button(3, 0, "Share", action("Share", text("Source", "Look at this"))),
				button(4, 40, "Call", action("Call", text("Source", "5551234"))),
				button(5, 80, "Web", action("Open Url", text("Source", "example.org/a"))),
				button(6, 120, "Secure", action("Open Url", text("Source", "https://example.org/b"))),
				button(7, 160, "Store", action("Go Store")));
		host.tap("Share");
		Intent chooser = host.outside.remove(0);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Look at this", share.getStringExtra(Intent.EXTRA_TEXT));

		host.tap("Call");
		Intent call = host.outside.remove(0);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5551234", call.getDataString());

		host.tap("Web");
		host.tap("Secure");
		assertEquals("http://example.org/a", host.outside.remove(0).getDataString());
		Intent secure = host.outside.remove(0);
		assertEquals(Intent.ACTION_VIEW, secure.getAction());
		assertEquals("https://example.org/b", secure.getDataString());

		host.tap("Store");
		assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
				host.outside.remove(0).getDataString());
	}

	@Test
	public void sendSmsSendsTheMessageAndRunsTheEventOfItsResult() throws Exception {
		AppHost host = launch(button(3, 0, "Text", withEvents(action("Send SMS", text("Number", "5559876"),
				text("Message", "On my way")), event("On Success", set(100001, 2, "sent")), event("On Error", set(100001, 2, "failed")))));
		host.tap("Text");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5559876", sms.getDestinationAddress());
		assertEquals("On my way", sms.getText());

		// The radio reports the result through the sent intent.
		sms.getSentIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, null);
		host.settle();
		assertTrue(host.texts().toString(), host.texts().contains("sent"));

		host.tap("Text");
		sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		sms.getSentIntent().send(RuntimeEnvironment.getApplication(), SmsManager.RESULT_ERROR_NO_SERVICE, null);
		host.settle();
		assertTrue(host.texts().toString(), host.texts().contains("failed"));
	}

	@Test
	public void openApplicationStartsTheNamedActivityOrItsStorePage() {
		AppHost host = launch(button(3, 0, "Maps", open("com.example.maps.Main")),
				button(4, 40, "Missing", open("com.example.missing.Main")));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(new ComponentName("com.example.maps", "com.example.maps.Main"));
		Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.example.missing"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName("com.store", "com.store.Details"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
				new ComponentName("com.store", "com.store.Details"), filter(Intent.ACTION_VIEW, "market"));

		host.tap("Maps");
		assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), host.outside.remove(0).getComponent());
		assertTrue(host.texts().contains("true"));

		host.tap("Missing");
		assertEquals(market.getData(), host.outside.remove(0).getData());
	}

	private static IntentFilter filter(String action, String scheme) {
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		return filter;
	}

	/** Open Application, its result shown in label 2. */
	private static String open(String activity) {
		return action("Change Value", ref("Assign", 100001, 2, "Text"),
				computed("Source", action("Open Application", text("Source", activity))));
	}

	/** Lets a test see System.exit being called without the JVM ending. */
	private static final class ExitTrap extends SecurityManager {
		Integer status;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int code) {
			status = code;
			throw new SecurityException("exit " + code);
		}
	}

	private static ExitTrap tapTrappingExit(AppHost host, String button) {
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try {
			host.tap(button);
		} finally {
			System.setSecurityManager(null);
		}
		return trap;
	}

	@Test
	public void closeApplicationEndsTheProcess() {
		AppHost host = launch(button(3, 0, "Quit", action("Close Application")));
		assertEquals(Integer.valueOf(0), tapTrappingExit(host, "Quit").status);
	}

	@Test
	public void restartSchedulesTheAppAgainAndEndsTheProcess() {
		AppHost host = launch(button(3, 0, "Again", action("Restart")));
		Activity before = host.current();
		ExitTrap trap = tapTrappingExit(host, "Again");
		assertEquals(Integer.valueOf(2), trap.status);
		assertTrue(before.isFinishing());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(before.getComponentName(), shadowOf(alarm.operation).getSavedIntent().getComponent());
		// Until the process ends, the launcher's activity comes up again.
		assertTrue(host.current() != before);
		assertTrue(host.texts().contains("Again"));
	}
}
