package com.quaberix.flexcoder2.config;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.StandIn;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The content server stand-in (stubs/content-server/ContentServer.java, see StandIn) run in the
 * test's JVM on a free port of 127.0.0.1, serving a folder the test fills.
 */
final class Served {
	final File dir;
	private final HttpServer server;

	private Served() throws Exception {
		dir = Files.createTempDirectory("content").toFile();
		server = (HttpServer) StandIn.load("stubs/content-server/ContentServer.java").getMethod("start", int.class, File.class)
				.invoke(null, 0, dir);
	}

	static Served start() {
		try {
			return new Served();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Writes a file of the served folder, e.g. put("application.xml", xml). */
	Served put(String name, String content) {
		try {
			File file = new File(dir, name);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return this;
	}

	Served remove(String name) {
		new File(dir, name).delete();
		return this;
	}

	void stop() {
		server.stop(0);
	}

	/** Lets the app run until no request is on its way and every reply has been handled. */
	static void drain(AppHost host) {
		for (int quiet = 0; quiet < 3;) {
			host.settle();
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			quiet = requestRunning() ? 0 : quiet + 1;
		}
	}

	private static boolean requestRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("RequestSender") && t.getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		return false;
	}

	/** Lets the app run until the condition holds (the reply came and was handled), or fails. */
	static void await(AppHost host, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; screen:\n" + host.screen());
			}
			host.settle();
		}
	}
}
