package com.quaberix.flexcoder2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quaberix.flexcoder.http.RequestSender;
import com.quaberix.flexcoder.http.StreamBody;
import com.quaberix.flexcoder.net.HttpResponseCallback;
import com.quaberix.flexcoder2.host.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's HTTP client against a server on 127.0.0.1: GET, POST, errors and cancel. */
@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {

	private final CountDownLatch release = new CountDownLatch(1);
	private final LocalServer server = new LocalServer().on("/echo", exchange -> {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String reply = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
				+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + new String(body, "UTF-8");
		LocalServer.reply(exchange, 200, reply.getBytes("UTF-8"));
	}).on("/broken", exchange -> LocalServer.reply(exchange, 500, "no".getBytes())).on("/slow", exchange -> {
		try {
			release.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		LocalServer.reply(exchange, 200, "late".getBytes());
	});
	private final String base = server.url();

	@After
	public void stopServer() {
		release.countDown();
		server.close();
	}

	/** Records each callback, and whether it came on the main thread. */
	private static final class Recorder extends HttpResponseCallback {
		final List<String> calls = new ArrayList<String>();

		private void add(String call) {
			calls.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "off-main ") + call);
		}

		@Override
		public void onStart() {
			add("start");
		}

		@Override
		public void onSuccess(byte[] body) {
			add("ok " + new String(body));
		}

		@Override
		public void onFailure(Throwable error) {
			add("fail " + error.getMessage());
		}
	}

	private static void await(Recorder recorder, int calls) {
		await(recorder, calls, 10000);
	}

	private static void await(Recorder recorder, int calls, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (recorder.calls.size() < calls && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	@Test
	public void getAndPostDeliverTheReplyOnTheMainThread() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		Recorder get = new Recorder();
		RequestSender.get(context, base + "/echo?q=Load Table", get);
		await(get, 2);
		assertEquals(List.of("start", "ok GET q=Load Table null "), get.calls);

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write("00000003abc".getBytes());
		Recorder post = new Recorder();
		RequestSender.post(context, base + "/echo?x=1", new StreamBody(body), post);
		await(post, 2);
		assertEquals(List.of("start", "ok POST x=1 application/octet-stream 00000003abc"), post.calls);
	}

	@Test
	public void anErrorStatusFailsAndACancelledRequestIsNeverAnswered() {
		Context context = RuntimeEnvironment.getApplication();
		Recorder broken = new Recorder();
		RequestSender.get(context, base + "/broken", broken);
		await(broken, 2);
		assertEquals("start", broken.calls.get(0));
		assertTrue(broken.calls.get(1), broken.calls.get(1).startsWith("fail HTTP 500"));

		Recorder slow = new Recorder();
		RequestSender.get(context, base + "/slow", slow);
		await(slow, 1);
		RequestSender.cancelRequests(context);
		release.countDown();
		await(slow, 2, 1000);
		assertEquals(List.of("start"), slow.calls);
	}
}
