package com.quaberix.flexcoder2.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberix.flexcoder2.config.FileStore;
import com.quaberix.flexcoder2.kars.activities.ActivityStarter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric as the app's host: launches ActivityStarter as Android's launcher would, follows the
 * activities it starts, and drives the screen as a person would: tap, type, back.
 */
public final class AppHost {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	/** Intents the app sent to other apps (no component: camera, gallery, chooser...), oldest first. */
	public final List<Intent> outside = new ArrayList<Intent>();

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
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		if (launchExtras != null) {
			launcher.putExtras(launchExtras);
		}
		host.stack.add(Robolectric.buildActivity(ActivityStarter.class, launcher).setup());
		host.settle();
		return host;
	}

	public Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper and waits for the app's background threads until nothing is left to do. */
	public void settle() {
		long end = System.currentTimeMillis() + 20000;
		do {
			follow();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (!appThreadsRunning()) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				follow();
				if (!appThreadsRunning()) {
					break;
				}
			}
			pause(20);
		} while (System.currentTimeMillis() < end);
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

	/** Starts each activity the current one asked for, and drops the ones that finished. */
	private void follow() {
		Intent next;
		while ((next = shadowOf(current()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				outside.add(next);
				continue;
			}
			try {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
				if (!top.get().isFinishing()) {
					top.pause().stop();
				}
				stack.add(Robolectric.buildActivity(type, next).setup());
			} catch (ClassNotFoundException e) {
				outside.add(next); // another app's activity
				System.out.println("no such activity: " + next);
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
				org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = Robolectric.buildService(
						Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started).create().startCommand(0, 1);
				while (service.get() instanceof android.app.IntentService && !shadowOf(service.get()).isStoppedBySelf()) {
					pause(5);
				}
				service.destroy();
			} catch (ClassNotFoundException e) {
				System.out.println("no such service: " + started);
			}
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
		android.app.Application app = RuntimeEnvironment.getApplication();
		android.app.ActivityManager.RunningTaskInfo appTask = new android.app.ActivityManager.RunningTaskInfo();
		android.app.ActivityManager.RunningTaskInfo homeTask = new android.app.ActivityManager.RunningTaskInfo();
		appTask.baseActivity = stack.get(0).get().getComponentName();
		homeTask.baseActivity = new android.content.ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
		shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
				.setTasks(current().isResumed() ? java.util.Arrays.asList(appTask) : java.util.Arrays.asList(homeTask, appTask));
		app.startService(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.setClassName(app, app.getPackageName() + ".GCMIntentService").putExtras(extras));
		settle();
	}

	/** Sends the app to the background (pause, stop) and brings it back (restart, resume). */
	public void toBackgroundAndBack() {
		stack.get(stack.size() - 1).pause().stop().restart().resume();
		settle();
	}

	public View root() {
		return current().getWindow().getDecorView();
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
		touch(x, y, 50);
	}

	/** Holds a finger on the middle of the view for the given time, then lifts it. */
	public boolean press(String target, long ms) {
		View v = find(target);
		if (v == null) {
			return false;
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, ms);
		return true;
	}

	private void touch(float x, float y, long ms) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		current().dispatchTouchEvent(down);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		MotionEvent up = MotionEvent.obtain(now, now + ms, MotionEvent.ACTION_UP, x, y, 0);
		current().dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		settle();
	}

	/** Taps the field, then types the text into it key by key. */
	public boolean type(String target, String text) {
		View v = find(target);
		if (v == null || !tap(target)) {
			return false;
		}
		v.requestFocus();
		KeyEvent[] keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray());
		for (KeyEvent key : keys) {
			current().dispatchKeyEvent(key);
		}
		settle();
		return true;
	}

	public void back() {
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** One line a visible view: class, id, text and place on the screen. */
	public String screen() {
		StringBuilder out = new StringBuilder(current().getClass().getSimpleName()).append('\n');
		describe(root(), 1, out);
		return out.toString();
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
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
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
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				describe(((ViewGroup) v).getChildAt(i), depth + 1, out);
			}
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
		View r = root();
		if (r.getWidth() <= 0 || r.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ARGB_8888);
		r.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
