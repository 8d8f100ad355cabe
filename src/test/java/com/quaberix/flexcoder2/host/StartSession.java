package com.quaberix.flexcoder2.host;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's session (see StartCommand): launches the app, prints the screen and writes it
 * as a PNG, then reads commands from standard input, the person, the phone and the other apps
 * (../shared/start-command.md): tap TARGET, type TARGET TEXT (a TARGET with spaces in quotes), press
 * TARGET [MS], tapat X Y, drag X1 Y1 X2 Y2, back, home, notification, push KEY=VALUE..., restart, wait [MS], print, png
 * FILE, quit, and the outside world's verbs (Phone). A target is a view's text or id name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {

	private static final String VERBS = "commands: tap TARGET | type TARGET TEXT | press TARGET [MS] | tapat X Y"
			+ " | drag X1 Y1 X2 Y2 | back | home | notification | push KEY=VALUE ... | restart | wait [MS] | print | png FILE | quit"
			+ " | gps LAT LON|off|on | answer cancel|photo|file PATH | surfaces | frame [TEXT] | sms sent|failed|delivered"
			+ " | video prepared|error | install PKG/CLASS | device";

	@Test
	public void run() throws Exception {
		String png = System.getProperty("screen.png", "target/screen.png");
		System.setSecurityManager(new ExitTrap());
		AppHost.trapExits = true;
		try {
			Phone.start();
			AppHost host = AppHost.launch();
			if (!exited(host)) {
				show(host, png);
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty()) {
					continue;
				}
				String verb = line.split("\\s+", 2)[0];
				String rest = line.substring(verb.length()).trim();
				System.out.println("> " + line);
				if (verb.equals("quit")) {
					break;
				}
				if (!host.running() && !verb.equals("restart")) {
					System.out.println("the app is not running: restart or quit");
					continue;
				}
				if (!run(host, verb, rest, png)) {
					System.out.println(VERBS);
				} else if (!exited(host)) {
					show(host, png);
				}
			}
		} finally {
			AppHost.trapExits = false;
			System.setSecurityManager(null);
		}
	}

	/** Runs one command; false for a verb it does not know. */
	private static boolean run(AppHost host, String verb, String rest, String png) throws Exception {
		String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
		if (verb.equals("tap")) {
			report(host.tap(unquote(rest)), rest);
		} else if (verb.equals("type")) {
			String target = rest.startsWith("\"") ? rest.substring(1, rest.indexOf('"', 1)) : args[0];
			String text = rest.substring(rest.startsWith("\"") ? target.length() + 2 : target.length()).trim();
			report(host.type(target, text), target);
		} else if (verb.equals("press")) {
			boolean timed = args.length > 1 && args[args.length - 1].matches("\\d+");
			String target = timed ? rest.substring(0, rest.lastIndexOf(' ')).trim() : rest;
			report(host.press(unquote(target), timed ? Long.parseLong(args[args.length - 1]) : 1000), target);
		} else if (verb.equals("tapat")) {
			host.tapAt(Float.parseFloat(args[0]), Float.parseFloat(args[1]));
		} else if (verb.equals("drag")) {
			host.drag(Float.parseFloat(args[0]), Float.parseFloat(args[1]), Float.parseFloat(args[2]), Float.parseFloat(args[3]), 500);
		} else if (verb.equals("back")) {
			host.back();
		} else if (verb.equals("home")) {
			host.home();
		} else if (verb.equals("notification")) {
			if (!host.tapNotification()) {
				System.out.println("no notification");
			}
		} else if (verb.equals("push")) {
			Bundle extras = new Bundle();
			for (String pair : args) {
				extras.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1).replace('_', ' '));
			}
			host.push(extras);
		} else if (verb.equals("restart")) {
			host.restart();
		} else if (verb.equals("wait")) {
			long ms = rest.isEmpty() ? 1000 : Long.parseLong(rest);
			Thread.sleep(ms);
			host.idle(ms);
			host.settle();
		} else if (verb.equals("png")) {
			host.png(rest);
			return true;
		} else if (!verb.equals("print") && !Phone.run(host, verb, rest)) {
			return false;
		}
		return true;
	}

	/** When the app ended its process: says so, with the crash handler's log, and follows a new start it asked for. */
	private static boolean exited(AppHost host) throws Exception {
		if (AppHost.exitStatus == null) {
			return false;
		}
		System.out.println("app exited: " + AppHost.exitStatus);
		String log = host.crashLog();
		if (log != null) {
			System.out.println("crash log: " + log);
		}
		if (!host.endProcess()) {
			return true;
		}
		host.restart();
		return exited(host);
	}

	private static String unquote(String s) {
		return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	private static void report(boolean found, String target) {
		if (!found) {
			System.out.println("no visible view with text or id: " + target);
		}
	}

	private static void show(AppHost host, String png) throws Exception {
		System.out.print(host.screen());
		System.out.flush();
		host.png(png);
	}

	/** The phone's side of System.exit: the app's process ends, the session goes on. */
	private static final class ExitTrap extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			if (AppHost.trapExits) {
				AppHost.exitStatus = status;
				throw new SecurityException("app exited: " + status);
			}
		}
	}
}
