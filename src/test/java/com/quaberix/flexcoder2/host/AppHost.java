package com.quaberix.flexcoder2.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quaberix.flexcoder2.config.FileStore;
import com.quaberix.flexcoder2.kars.activities.ActivityStarter;
import com.quaberix.flexcoder2.layout.PageContainer;
import com.quaberix.flexcoder2.layout.PageView;
import com.quaberix.flexcoder2.layout.TreeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric as the app's host: launches ActivityStarter as Android's launcher would, follows the
 * activities it starts, turns the screen when the app asks, and drives the screen as a person would:
 * tap, type, back, press, drag.
 */
public final class AppHost {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	/** Intents the app sent to other apps (no component: camera, gallery, chooser...), oldest first. */
	public final List<Intent> outside = new ArrayList<Intent>();

	/** The status the app ended its process with (System.exit, seen by the session's trap), or null. */
	public static volatile Integer exitStatus;

	/** True while the session traps the app's exits: a crash on the main thread then reaches the app's handler. */
	static volatile boolean trapExits;

	private boolean background;
	private String turned;
	private int outsideShown;
	private Toast toastShown;
	private Notification notificationShown;
	private long launchedAt;

	/**
	 * Launches with the given definition in place of the bundled one, the way the app takes a newer
	 * definition that the server sent before: from its private files, as cached "xmlFile" with a
	 * "version" above the bundled system.dat.
	 */
	public static AppHost launch(String definition) {
		FileStore.resetInstance();
		FileStore store = FileStore.getInstance(RuntimeEnvironment.getApplication());
		store.saveObject("version", "2");
		store.saveObject("xmlFile", definition);
		return start();
	}

	/** Launches with the given definition, the launcher intent carrying these extras (as a notification's). */
	public static AppHost launch(String definition, Bundle extras) {
		launchExtras = extras;
		try {
			return launch(definition);
		} finally {
			launchExtras = null;
		}
	}

	private static Bundle launchExtras;

	/** Launches with the bundled app definition (or the cached one that launch(definition) wrote). */
	public static AppHost launch() {
		// As in a new process, no file store of an earlier test's activity is left.
		FileStore store = FileStore.getInstance(RuntimeEnvironment.getApplication());
		if (store.context != RuntimeEnvironment.getApplication()) {
			FileStore.resetInstance();
		}
		return start();
	}

	private static AppHost start() {
		AppHost host = new AppHost();
		host.startLauncher();
		return host;
	}

	private void startLauncher() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		if (launchExtras != null) {
			launcher.putExtras(launchExtras);
		}
		launchedAt = System.currentTimeMillis();
		stack.add(Robolectric.buildActivity(ActivityStarter.class, launcher).setup());
		settle();
	}

	/**
	 * Ends the app's process, as Android does when the app exits, and launches it again when it had
	 * asked for that (an activity start or an alarm pending): true then. Its files and settings stay.
	 */
	public boolean endProcess() {
		boolean relaunch = false;
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			relaunch = true;
		}
		relaunch |= shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null;
		// The activities go as in a process of their own; their onDestroy drops the app's stores.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (i == stack.size() - 1 && !background) {
				c.pause().stop();
			}
			c.destroy();
		}
		stack.clear();
		background = false;
		FileStore.resetInstance();
		exitStatus = null;
		return relaunch;
	}

	/** Launches the app again as a new start would, its files and settings kept. */
	public void restart() {
		if (!stack.isEmpty()) {
			endProcess();
		}
		shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms().clear();
		startLauncher();
	}

	public boolean running() {
		return !stack.isEmpty();
	}

	public Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper and waits for the app's background threads until nothing is left to do. */
	public void settle() {
		long end = System.currentTimeMillis() + 20000;
		do {
			follow();
			turn();
			idle(50);
			if (!appThreadsRunning()) {
				idle(50);
				follow();
				if (!appThreadsRunning()) {
					break;
				}
			}
			pause(20);
		} while (System.currentTimeMillis() < end && exitStatus == null);
	}

	/**
	 * Runs the main looper for the given time on the app's clock. Under the session, a crash on the
	 * main thread goes to the app's uncaught exception handler, as on the phone.
	 */
	public void idle(long ms) {
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		} catch (RuntimeException crash) {
			if (!trapExits) {
				throw crash;
			}
			try {
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			} catch (SecurityException exited) {
			}
		}
	}

	private static boolean appThreadsRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getClass().getName().startsWith("com.quaberix.") && t.getState() != Thread.State.WAITING) {
				return true;
			}
		}
		return false;
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Starts each activity the app asked for, and drops the ones that finished. */
	private void follow() {
		Intent next;
		while (exitStatus == null && !stack.isEmpty() && (next = shadowOf(current()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				outside.add(next);
				continue;
			}
			try {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
				if (!top.get().isFinishing() && !background) {
					top.pause().stop();
				}
				background = false;
				if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
					clearTop(type);
				}
				stack.add(Robolectric.buildActivity(type, next).setup());
			} catch (ClassNotFoundException e) {
				outside.add(next); // another app's activity
			}
		}
		while (stack.size() > 1 && current().isFinishing()) {
			Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
			returnResult(done);
			stack.get(stack.size() - 1).restart().resume();
		}
		for (int i = stack.size() - 2; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				stack.remove(i).destroy();
			}
		}
		// Runs each service that was started; an IntentService handles its intent on its own thread, then stops itself.
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				ServiceController<? extends Service> service = Robolectric.buildService(
						Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create().startCommand(0, 1);
				while (service.get() instanceof IntentService && !shadowOf(service.get()).isStoppedBySelf()) {
					pause(5);
				}
				service.destroy();
			} catch (ClassNotFoundException e) {
				System.out.println("no such service: " + started);
			}
		}
	}

	/** Clear-top: an activity of that class and those above it finish before it starts again. */
	private void clearTop(Class<? extends Activity> type) {
		for (int i = 0; i < stack.size(); i++) {
			if (stack.get(i).get().getClass() == type) {
				while (stack.size() > i) {
					ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
					c.get().finish();
					c.destroy();
				}
				return;
			}
		}
	}

	/** Turns the screen when the app asks for landscape or portrait, and tells the activity. */
	private void turn() {
		if (stack.isEmpty()) {
			return;
		}
		int asked = current().getRequestedOrientation();
		int now = current().getResources().getConfiguration().orientation;
		String to = null;
		if (asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && now != Configuration.ORIENTATION_LANDSCAPE) {
			to = "land";
		} else if (asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && now != Configuration.ORIENTATION_PORTRAIT) {
			to = "port";
		}
		if (to != null) {
			RuntimeEnvironment.setQualifiers("+" + to);
			stack.get(stack.size() - 1).configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
			turned = to.equals("land") ? "landscape" : "portrait";
		}
	}

	/** Hands a finished activity's result to the one below, if it was started for a result. */
	private void returnResult(Activity done) {
		try {
			shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		} catch (NullPointerException notForResult) {
		}
	}

	/** The other app answers the request the current activity sent it (see outside). */
	public void answer(Intent request, int resultCode, Intent data) {
		shadowOf(current()).receiveResult(request, resultCode, data);
		settle();
	}

	/**
	 * The push service delivers a message with these extras: RECEIVE to the app's push service, started from the
	 * application context. The phone's running tasks, the front one first, are the app's, or the home screen's and
	 * then the app's when the app is in the background.
	 */
	public void push(Bundle extras) {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo appTask = new ActivityManager.RunningTaskInfo();
		ActivityManager.RunningTaskInfo homeTask = new ActivityManager.RunningTaskInfo();
		appTask.baseActivity = stack.get(0).get().getComponentName();
		homeTask.baseActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(current().isResumed() ? Arrays.asList(appTask) : Arrays.asList(homeTask, appTask));
		app.startService(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.setClassName(app, app.getPackageName() + ".GCMIntentService").putExtras(extras));
		settle();
	}

	/** Sends the app to the background (pause, stop) and brings it back (restart, resume). */
	public void toBackgroundAndBack() {
		stack.get(stack.size() - 1).pause().stop().restart().resume();
		settle();
	}

	/** The home key: the app goes to the background. */
	public void home() {
		if (!background) {
			stack.get(stack.size() - 1).pause().stop();
			background = true;
		}
		settle();
	}

	/** Taps the newest notification: its intent is sent. */
	public boolean tapNotification() throws Exception {
		Notification n = newestNotification();
		if (n == null || n.contentIntent == null) {
			return false;
		}
		n.contentIntent.send();
		settle();
		return true;
	}

	private static Notification newestNotification() {
		Notification newest = null;
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			if (newest == null || n.when >= newest.when) {
				newest = n;
			}
		}
		return newest;
	}

	/** The dialog open over the app, or null. */
	public static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** What the person sees and touches: an open dialog's window, or the activity's. */
	public View root() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
	}

	/** The visible view whose text or id name is the given one, or null. */
	public View find(String target) {
		return find(root(), target);
	}

	private View find(View v, String target) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (target.equals(idName(v)) || (v instanceof TextView && target.equals(((TextView) v).getText().toString()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View found = find(g.getChildAt(i), target);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Touches the screen at the middle of the view, down and up, as a finger would. */
	public boolean tap(String target) {
		return press(target, 50);
	}

	/** Touches the screen at a point of the window, down and up, as a finger would. */
	public void tapAt(float x, float y) {
		drag(x, y, x, y, 50);
	}

	/** Holds a finger on the middle of the view for the given time, then lifts it. */
	public boolean press(String target, long ms) {
		View v = find(target);
		if (v == null) {
			return false;
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		drag(x, y, x, y, ms);
		return true;
	}

	/** A finger goes down at one point, moves to the other in ten steps over the given time and lifts. */
	public void drag(float x1, float y1, float x2, float y2, long ms) {
		Dialog dialog = dialog();
		idle(1); // the looper runs first, so that a jump of its clock (drawing can leave one due) comes before the press
		long start = SystemClock.uptimeMillis();
		touch(dialog, start, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			idle(ms / 10);
			if (x1 != x2 || y1 != y2) {
				touch(dialog, start, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			}
		}
		touch(dialog, start, MotionEvent.ACTION_UP, x2, y2);
		idle(ViewConfiguration.getPressedStateDuration()); // a list shows the press this long, then clicks
		settle();
	}

	private void touch(Dialog dialog, long downTime, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		if (dialog != null) {
			dialog.dispatchTouchEvent(event);
		} else {
			current().dispatchTouchEvent(event);
		}
		event.recycle();
	}

	/** Taps the field, then types the text into it key by key. */
	public boolean type(String target, String text) {
		View v = find(target);
		if (v == null || !tap(target)) {
			return false;
		}
		v.requestFocus();
		KeyEvent[] keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
		Dialog dialog = dialog();
		for (KeyEvent key : keys) {
			if (dialog != null) {
				dialog.dispatchKeyEvent(key);
			} else {
				current().dispatchKeyEvent(key);
			}
		}
		settle();
		return true;
	}

	public void back() {
		Dialog dialog = dialog();
		if (dialog != null) {
			dialog.onBackPressed();
		} else {
			current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	/**
	 * What the screen shows: the activity's name, what happened outside it since the last screen
	 * (requests to other apps, a new toast or notification, the screen turned, finishing, a dialog
	 * open), one line a visible view (class, id, text, place; a TREE's rows), then what the map and
	 * chart stand-ins hold.
	 */
	public String screen() {
		StringBuilder out = new StringBuilder(current().getClass().getSimpleName()).append('\n');
		for (; outsideShown < outside.size(); outsideShown++) {
			out.append("outside app asked: ").append(outside.get(outsideShown).toUri(0)).append('\n');
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != toastShown) {
			toastShown = toast;
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		Notification notification = newestNotification();
		if (notification != null && notification != notificationShown) {
			notificationShown = notification;
			out.append("notification: ").append(notification.tickerText).append('\n');
		}
		if (turned != null) {
			out.append("screen turned: ").append(turned).append('\n');
			turned = null;
		}
		if (current().isFinishing()) {
			out.append("finishing\n");
		}
		if (dialog() != null) {
			out.append("dialog:\n");
		}
		describe(root(), 1, out);
		out.append(StandInLines.lines(current().getWindow().getDecorView()));
		return out.toString();
	}

	/** The first 200 characters of the log the app's crash handler wrote since the launch, or null. */
	public String crashLog() throws IOException {
		File log = new File(Environment.getExternalStorageDirectory(), "appdataERROR/ERRORlog.txt");
		if (!log.exists() || log.lastModified() < launchedAt - 1000) {
			return null;
		}
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		return text.length() > 200 ? text.substring(0, 200) : text;
	}

	public List<String> texts() {
		return texts(root());
	}

	/** The texts of the visible text views within the view (a dialog's decor view, a scroll view...). */
	public static List<String> texts(View v) {
		List<String> texts = new ArrayList<String>();
		collectTexts(v, texts);
		return texts;
	}

	/** The text the visible view of that text or id shows: its own or that of the first text view within it. */
	public String text(String target) {
		View v = find(target);
		while (v instanceof ViewGroup) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return ((TextView) v).getText().toString();
	}

	private static void collectTexts(View v, List<String> texts) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectTexts(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	private static void describe(View v, int depth, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		indent(depth, out);
		out.append(v.getClass().getSimpleName());
		String id = idName(v);
		if (id != null) {
			out.append(" #").append(id);
		}
		if (v instanceof TextView) {
			out.append(" \"").append(((TextView) v).getText()).append('"');
		}
		out.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
				.append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
		if (v instanceof TreeView) {
			rows((TreeView) v, depth + 1, out);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), depth + 1, out);
			}
		}
	}

	/**
	 * A line for each row the list shows, as its container draws it (the selected row from its own
	 * template), with the row's place on the screen.
	 */
	private static void rows(TreeView tree, int depth, StringBuilder out) {
		List<PageContainer> containers = Phone.views(tree, PageContainer.class, false);
		if (tree.pages == null || containers.isEmpty()) {
			return;
		}
		View container = containers.get(0);
		int[] at = new int[2];
		container.getLocationInWindow(at);
		Map<Integer, PageView> shown = new TreeMap<Integer, PageView>();
		for (PageView p : tree.pages) {
			if (p.getId() >= 0) {
				shown.put(p.getId(), tree.pagePair.isMultiPage() && tree.pagePair.getId() == p.getId() ? tree.pagePair : p);
			}
		}
		for (Map.Entry<Integer, PageView> row : shown.entrySet()) {
			Point place = tree.getPagePosition(row.getKey());
			ViewGroup.LayoutParams size = row.getValue().getLayoutParams();
			indent(depth, out);
			out.append("row ").append(row.getKey()).append(": ").append(String.join(" | ", texts(row.getValue())))
					.append(" [").append(at[0] + place.x).append(',').append(at[1] + place.y).append(' ')
					.append(size.width).append('x').append(size.height).append("]\n");
		}
	}

	private static void indent(int depth, StringBuilder out) {
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
	}

	private static String idName(View v) {
		if (v.getId() == View.NO_ID) {
			return null;
		}
		if ((v.getId() & 0xff000000) == 0) {
			return String.valueOf(v.getId());
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return String.valueOf(v.getId());
		}
	}

	public void png(String path) throws IOException {
		View r = current().getWindow().getDecorView();
		if (r.getWidth() <= 0 || r.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		r.draw(canvas);
		Dialog dialog = dialog();
		if (dialog != null) {
			// The dialog's window, centred over the activity as the phone shows it.
			View d = dialog.getWindow().getDecorView();
			canvas.translate((r.getWidth() - d.getWidth()) / 2f, (r.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
