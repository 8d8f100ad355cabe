package com.quaberix.flexcoder2.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's session (see StartCommand): launches the app, prints the screen and writes it
 * as a PNG, then reads commands from standard input: tap TARGET, type TARGET TEXT (a TARGET with
 * spaces in quotes), back, wait [MS], print, png FILE, quit. A target is a view's text or id name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {

	@Test
	public void run() throws Exception {
		String png = System.getProperty("screen.png", "target/screen.png");
		AppHost host = AppHost.launch();
		show(host, png);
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
			if (verb.equals("tap")) {
				report(host.tap(unquote(rest)), rest);
				show(host, png);
			} else if (verb.equals("type")) {
				String target = rest.startsWith("\"") ? rest.substring(1, rest.indexOf('"', 1)) : rest.split("\\s+", 2)[0];
				String text = rest.substring(rest.startsWith("\"") ? target.length() + 2 : target.length()).trim();
				report(host.type(target, text), target);
				show(host, png);
			} else if (verb.equals("back")) {
				host.back();
				show(host, png);
			} else if (verb.equals("wait")) {
				Thread.sleep(rest.isEmpty() ? 1000 : Long.parseLong(rest));
				host.settle();
				show(host, png);
			} else if (verb.equals("print")) {
				show(host, png);
			} else if (verb.equals("png")) {
				host.png(rest);
			} else if (verb.equals("quit")) {
				break;
			} else if (Phone.run(host, verb, rest)) {
				show(host, png);
			} else {
				System.out.println("commands: tap TARGET | type TARGET TEXT | back | wait [MS] | print | png FILE | quit"
						+ " | gps LAT LON|off|on | answer cancel|photo|file PATH | surfaces | frame [TEXT] | sms sent|failed|delivered"
						+ " | video prepared|error | install PKG/CLASS | device");
			}
		}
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
}
