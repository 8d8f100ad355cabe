package com.quaberix.flexcoder2.items;

import static com.quaberix.flexcoder2.host.Definition.*;
import static com.quaberix.flexcoder2.items.InputItemsTest.P;
import static com.quaberix.flexcoder2.items.InputItemsTest.launch;
import static com.quaberix.flexcoder2.items.InputItemsTest.out;
import static com.quaberix.flexcoder2.items.InputItemsTest.set;
import static com.quaberix.flexcoder2.items.InputItemsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdView;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.activities.OfficeFileDownloaderActivity;
import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;
import com.quaberix.flexcoder2.host.LocalServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Items that show pages, pictures, drawings, ads and web content. */
@RunWith(RobolectricTestRunner.class)
public class ShowItemsTest {

	private final LocalServer server = new LocalServer();

	@After
	public void stopServer() {
		server.close();
	}

	/** A PNG of noise, large enough to be taken as an inline (base64) image. */
	private static byte[] png(int w, int h) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	private static Bitmap shown(PictureItem picture) {
		return picture.imageView.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) picture.imageView.getDrawable()).getBitmap() : null;
	}

	private static Page second(String text) {
		return page(100002).add(item(21, "LABEL").prop("Text", text));
	}

	@Test
	public void popupShowsItsPageInADialogUntilClosed() {
		AppHost host = AppHost.launch(new Definition().page(page(P).add(InputItemsTest.OUT)
				.add(item(2, "POPUP").at(0, 0, 300, 200).prop("ActivePageId", "100002"))
				.add(item(3, "BUTTON").at(0, 100, 200, 40).prop("Text", "State").on("On Touch", show(2, "Visible"))))
				.page(second("In the popup")).xml());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("In the popup"));

		dialog.dismiss();
		host.settle();
		host.tap("State");
		assertEquals("false", out(host));
	}

	@Test
	public void scrollViewShowsItsPageInsideAScrollView() {
		AppHost host = AppHost.launch(new Definition().page(page(P)
				.add(item(2, "SCROLL VIEW").at(0, 0, 300, 200).prop("ActivePageId", "100002")))
				.page(second("In the scroll view")).xml());
		ScrollView scroll = ((ScrollViewItem) host.find("2")).scrollView;
		assertTrue(host.screen(), AppHost.texts(scroll).contains("In the scroll view"));
	}

	@Test
	public void pictureShowsInlineAndServedImagesAndReportsTouch() throws IOException {
		byte[] image = png(60, 30);
		String base = server.serve("/img.png", png(50, 50)).url();
		AppHost host = launch(item(2, "PICTURE").at(0, 0, 120, 60).on("On Touch", set(99, "Text", "picture")),
				item(3, "BUTTON").at(0, 100, 200, 40).prop("Text", "Inline")
						.on("On Touch", set(2, "Resource", Base64.getEncoder().encodeToString(image))),
				item(4, "BUTTON").at(0, 150, 200, 40).prop("Text", "Served")
						.on("On Touch", set(2, "Resource", base + "/img.png")));
		PictureItem picture = (PictureItem) host.find("2");

		host.tap("Inline");
		assertEquals(60, shown(picture).getWidth());

		host.tap("Served");
		long end = System.currentTimeMillis() + 10000;
		while ((shown(picture) == null || shown(picture).getHeight() != 50) && System.currentTimeMillis() < end) {
			host.settle();
		}
		assertEquals(50, shown(picture).getHeight());

		host.tap("2");
		assertEquals("picture", out(host));
	}

	@Test
	public void pictureTurnsItsSpinnerWhileTheImageIsOnTheWay() throws Exception {
		CountDownLatch answer = new CountDownLatch(1);
		String base = server.on("/slow.png", exchange -> {
			try {
				answer.await();
			} catch (InterruptedException e) {
			}
			LocalServer.reply(exchange, 404, new byte[0]);
		}).url();
		AppHost host = launch(item(2, "PICTURE").at(0, 0, 120, 60).prop("Indicator Enable", "true"),
				item(4, "BUTTON").at(0, 150, 200, 40).prop("Text", "Served").on("On Touch", set(2, "Resource", base + "/slow.png")));
		try {
			host.tap("Served");
			View spinner = ((PictureItem) host.find("2")).loadingView;
			assertNotNull(spinner.getParent());
			shadowOf(spinner).clearWasInvalidated();

			Thread.sleep(300); // the spinner's timer turns it every 80 ms
			host.settle();

			assertTrue(shadowOf(spinner).wasInvalidated());
		} finally {
			answer.countDown();
		}
	}

	@Test
	public void blackboardDrawsStrokesAndClearBlackboardWipesThem() throws Exception {
		AppHost host = launch(item(2, "BLACKBOARD").at(0, 0, 200, 200).prop("Pen Text Color", "ff0000").prop("PenSize", "4"),
				item(3, "BUTTON").at(0, 250, 200, 40).prop("Text", "Clear")
						.on("On Touch", action("Clear Blackboard", ref("Source", P, 2, "Value"))));
		SketchView sketch = ((StrokeStyle) host.find("2")).sketchView;
		assertEquals(0xffff0000, ((Paint) field(sketch, "paint")).getColor());
		int[] at = new int[2];
		sketch.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		host.current().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
		host.current().dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, at[0] + 90, at[1] + 90, 0));
		host.current().dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, at[0] + 90, at[1] + 90, 0));
		assertFalse(((Path) field(sketch, "path")).isEmpty());

		host.tap("Clear");
		assertTrue(((Path) field(sketch, "path")).isEmpty());
	}

	/** What the view holds in its own field: the sketch's path and paint, what the ad stand-in was handed. */
	private static Object field(View view, String name) throws Exception {
		Field f = view.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(view);
	}

	@Test
	public void adBannerLoadsAnAdForItsUnit() throws Exception {
		AppHost host = launch(item(2, "ADMOB").at(0, 0, 300, 50).prop("Ad Android", "ca-app-pub-1/2"));
		ViewGroup banner = (ViewGroup) host.find("2");
		AdView ad = (AdView) banner.getChildAt(banner.getChildCount() - 1);
		assertEquals("ca-app-pub-1/2", field(ad, "adUnitId"));
		assertNotNull(field(ad, "lastRequest"));
	}

	@Test
	public void webViewLoadsItsUrlWithAToolbarThatReloadsAndGoesBack() {
		String url = "http://127.0.0.1:1/page.html";
		AppHost host = launch(item(2, "WEBVIEW").at(0, 0, 300, 300).prop("Url", url));
		BrowserItem browser = (BrowserItem) host.find("2");
		assertEquals(url, shadowOf(browser.webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, browser.container.getVisibility());

		browser.reloadButton.performClick();
		assertEquals(1, shadowOf(browser.webView).getReloadInvocations());
		shadowOf(browser.webView).setCanGoBack(true);
		browser.container.getChildAt(2).performClick();
		assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
	}

	@Test
	public void openFileUrlDownloadsTheFileWithItsPathEncoded() throws IOException {
		String base = server.serve("/docs/", "%PDF-1.4 report".getBytes()).url();
		AppHost host = launch(item(2, "BUTTON").prop("Text", "Open")
				.on("On Touch", action("Open File Url", text("Source", base + "/docs/my report.pdf"))));
		host.tap("Open");
		assertTrue(host.current() instanceof OfficeFileDownloaderActivity);
		Intent started = host.current().getIntent();
		assertEquals(base + "/docs/my%20report.pdf", started.getStringExtra("url"));

		// The downloader stores the file, closes, and the app asks Android to view it as a PDF.
		Activity downloader = host.current();
		Intent view = null;
		long end = System.currentTimeMillis() + 10000;
		while (view == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			view = shadowOf(DynamicActivity.instance).getNextStartedActivity();
		}
		assertTrue(downloader.isFinishing());
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath())));
	}

	@Test
	public void openFileUrlOfAWordFileWithXlInItsNameViewsItAsWord() {
		String base = server.serve("/docs/", "word text".getBytes()).url();
		AppHost host = launch(item(2, "BUTTON").prop("Text", "Open")
				.on("On Touch", action("Open File Url", text("Source", base + "/docs/taxlist.docx"))));
		host.tap("Open");
		// "taxlist" holds "xl", yet the downloaded file is viewed by its extension, as Word.
		long end = System.currentTimeMillis() + 10000;
		while (host.outside.isEmpty() && System.currentTimeMillis() < end) {
			host.settle();
		}
		assertEquals("application/msword", host.outside.get(0).getType());
	}

}
