package com.quaberix.flexcoder2.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/** An HTTP server of a test on a free port of 127.0.0.1, each path answered by a handler. */
public final class LocalServer implements AutoCloseable {

	private final HttpServer server;

	public LocalServer() {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public LocalServer on(String path, HttpHandler handler) {
		server.createContext(path, handler);
		return this;
	}

	/** Answers the path with the bytes. */
	public LocalServer serve(String path, byte[] body) {
		return on(path, exchange -> reply(exchange, 200, body));
	}

	/** http://127.0.0.1:PORT, without a slash at the end. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
