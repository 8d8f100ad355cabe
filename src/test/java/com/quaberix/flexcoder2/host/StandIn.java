package com.quaberix.flexcoder2.host;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.tools.ToolProvider;

/**
 * The stand-ins of outside servers (stubs/content-server, stubs/directions), each a single Java
 * file, compiled and loaded into the test's JVM; the app's classes come from the test's loader, so
 * a stand-in that takes the app's key takes its own.
 */
public final class StandIn {

	private static final Map<String, Class<?>> loaded = new HashMap<String, Class<?>>();

	private StandIn() {
	}

	/** The class of the source file, e.g. load("stubs/directions/DirectionsServer.java"). */
	public static synchronized Class<?> load(String source) {
		try {
			if (!loaded.containsKey(source)) {
				File out = Files.createTempDirectory("stand-in").toFile();
				if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), source) != 0) {
					throw new IllegalStateException(source + " does not compile");
				}
				String name = new File(source).getName().replace(".java", "");
				loaded.put(source, new URLClassLoader(new URL[] { out.toURI().toURL() }, StandIn.class.getClassLoader()).loadClass(name));
			}
			return loaded.get(source);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
