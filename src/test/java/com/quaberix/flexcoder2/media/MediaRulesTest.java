package com.quaberix.flexcoder2.media;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.event;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.host.Definition.withEvents;
import static com.quaberix.flexcoder2.media.MediaJobsTest.PAGE;
import static com.quaberix.flexcoder2.media.MediaJobsTest.button;
import static com.quaberix.flexcoder2.media.MediaJobsTest.child;
import static com.quaberix.flexcoder2.media.MediaJobsTest.frame;
import static com.quaberix.flexcoder2.media.MediaJobsTest.label;
import static com.quaberix.flexcoder2.media.MediaJobsTest.say;
import static com.quaberix.flexcoder2.media.MediaJobsTest.show;
import static com.quaberix.flexcoder2.media.MediaJobsTest.shown;
import static com.quaberix.flexcoder2.media.MediaJobsTest.tapNotification;
import static com.quaberix.flexcoder2.media.MediaJobsTest.writeJpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;
import com.quaberix.flexcoder2.items.PhotoPickerView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The rules and branches the media jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

	static Definition.Item snapshot() {
		return item(2, "SNAPSHOT").at(0, 0, 300, 200).prop("UseGallery", "true").prop("CameraString", "Camera")
				.prop("GalleryString", "Gallery");
	}

	static String pickAction() {
		return withEvents(action("Screen Capture", ref("Source", PAGE, 2, "Data")),
				event("On Success", show(ref("Source", PAGE, 2, "Data"))), event("On Error", say("cancelled")));
	}

	@Test
	public void snapshotGalleryPickReturnsTheFileAndACancelGivesOnError() throws Exception {
		MediaStoreStandIn media = MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE).add(snapshot()).add(label())
				.add(button(3, 300, "Pick", pickAction()))).xml());
		File photo = File.createTempFile("photo", ".jpg");
		photo.deleteOnExit();
		writeJpeg(photo);
		Uri picked = media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);

		host.tap("Pick");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		host.settle();
		Intent chooser = host.outside.get(0);
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		host.answer(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertTrue(shown(host), shown(host).startsWith("[*!" + RuntimeEnvironment.getApplication().getCacheDir()));
		assertTrue(((PhotoPickerView) host.find("2")).snapshot != null);

		host.tap("Pick");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		host.settle();
		host.answer(host.outside.get(1), Activity.RESULT_CANCELED, null);
		assertEquals("cancelled", shown(host));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes real image bytes, so a file of text gives no image
	public void aPickedFileThatIsNoImageGivesOnError() throws Exception {
		MediaStoreStandIn media = MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE).add(snapshot()).add(label())
				.add(button(3, 300, "Pick", pickAction()))).xml());
		File notes = File.createTempFile("notes", ".jpg");
		notes.deleteOnExit();
		Files.write(notes.toPath(), "not an image".getBytes());

		host.tap("Pick");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		host.settle();
		host.answer(host.outside.get(0), Activity.RESULT_OK,
				new Intent().setData(media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, notes)));

		assertEquals("cancelled", shown(host));
	}

	@Test
	public void printScreenShrinksTheScreenToTheMaxSizeKeepingItsShape() {
		MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "SNAPSHOT").at(0, 0, 300, 200).prop("MaxWidth", "100").prop("MaxHeight", "100"))
				.add(button(3, 300, "Print", action("Print Screen", ref("Source", PAGE, 2, "Data"))))).xml());
		View screen = host.find("contentLayout");

		host.tap("Print");

		Bitmap shot = ((PhotoPickerView) host.find("2")).snapshot;
		assertEquals(100, Math.max(shot.getWidth(), shot.getHeight()));
		assertEquals(screen.getWidth() * 100 / Math.max(screen.getWidth(), screen.getHeight()), shot.getWidth());
	}

	@Test
	public void videoCaptureFromTheGalleryRefusesAFileOverTheSizeLimit() throws Exception {
		MediaStoreStandIn media = MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "VIDEO RECORD").at(0, 0, 300, 100).prop("UseCamera", "false").prop("UseGallery", "true"))
				.add(label())
				.add(button(3, 300, "Choose", withEvents(action("Video Capture", ref("Source", PAGE, 2, "Data")),
						event("On Success", show(ref("Source", PAGE, 2, "Data"))), event("On Error", say("too big"))))))
				.xml());
		File clip = File.createTempFile("clip", ".mp4");
		clip.deleteOnExit();
		RandomAccessFile big = new RandomAccessFile(clip, "rw");
		big.setLength(100L * 1024 * 1024 + 512 * 1024);
		big.close();

		host.tap("Choose");
		Intent chooser = host.outside.get(0);
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		host.answer(chooser, Activity.RESULT_OK, new Intent().setData(media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip)));

		assertEquals("too big", shown(host));
		assertEquals("Video size : 100.50 MB\n\n", ShadowToast.getTextOfLatestToast());
		host.tap("Choose");
		big = new RandomAccessFile(clip, "rw");
		big.setLength(100L * 1024 * 1024);
		big.close();
		host.answer(host.outside.get(1), Activity.RESULT_OK, new Intent().setData(media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip)));
		assertEquals("[*!" + clip.getAbsolutePath(), shown(host));
	}

	@Test
	public void aCancelledVideoCaptureRunsTheCaptureOnErrorNotTheSnapshots() {
		MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "SNAPSHOT").at(0, 0, 300, 100)).add(item(4, "VIDEO RECORD").at(0, 100, 300, 100)).add(label())
				.add(button(3, 300, "Print", withEvents(action("Print Screen", ref("Source", PAGE, 2, "Data")),
						event("On Error", say("print failed")))))
				.add(button(5, 340, "Record", withEvents(action("Video Capture", ref("Source", PAGE, 4, "Data")),
						event("On Error", say("capture cancelled"))))))
				.xml());

		host.tap("Print");
		host.tap("Record");
		host.answer(host.outside.get(host.outside.size() - 1), Activity.RESULT_CANCELED, null);

		assertEquals("capture cancelled", shown(host));
	}

	@Test
	public void afterTwoSmsSendsOneFailureRunsOnErrorOnce() throws Exception {
		String addX = action("Change Value", ref("Assign", PAGE, 9, "Text"),
				computed("Source", action("Concatenate", ref("A", PAGE, 9, "Text"), text("B", "x"))));
		AppHost host = AppHost.launch(new Definition().page(page(PAGE).add(label())
				.add(button(3, 300, "Text", withEvents(action("Send SMS", text("Number", "5559876"), text("Message", "Hi")),
						event("On Error", addX))))).xml());

		host.tap("Text");
		host.tap("Text");
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
				.send(RuntimeEnvironment.getApplication(), SmsManager.RESULT_ERROR_NO_SERVICE, null);
		host.settle();

		assertEquals("-x", shown(host));
	}

	@Test
	public void anSmsWithNoNumberRunsOnError() {
		AppHost host = AppHost.launch(new Definition().page(page(PAGE).add(label())
				.add(button(3, 300, "Text", withEvents(action("Send SMS", text("Message", "Hi")),
						event("On Error", say("not sent")))))).xml());

		host.tap("Text");

		assertEquals("not sent", shown(host));
	}

	@Test
	public void audioPlaysALocalFileToItsEndAndRefusesASecondRecording() throws Exception {
		File song = File.createTempFile("song", ".mp3");
		song.deleteOnExit();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "AUDIO").at(0, 0, 100, 40).prop("Data", "[*!" + song.getAbsolutePath())
						.on("On Start", show(ref("Source", PAGE, 2, "Duration"))).on("On Finish", say("finished"))
						.on("On Error", say("busy")))
				.add(label())
				.add(button(3, 160, "Play", action("Start Audio", ref("Source", PAGE, 2, "Url"))))
				.add(button(7, 320, "Rec", action("Audio Record Start", ref("Source", PAGE, 2, "Url")))))
				.xml());

		host.tap("Play");
		assertEquals("5", shown(host));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		host.settle();
		assertEquals("finished", shown(host));

		host.tap("Rec");
		assertEquals("finished", shown(host));
		host.tap("Rec");
		assertEquals("busy", shown(host));
	}

	@Test
	public void mediaItemsReportAChangeOfTheirBaseProperties() {
		MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "SNAPSHOT").at(0, 0, 100, 40).on("On Property Change", say("snapshot changed")))
				.add(item(4, "VIDEO").at(0, 50, 100, 40).on("On Property Change", say("video changed")))
				.add(item(5, "VIDEO RECORD").at(0, 100, 100, 40).on("On Property Change", say("recorder changed")))
				.add(item(6, "AUDIO").at(0, 150, 100, 40).on("On Property Change", say("audio changed")))
				.add(label())
				.add(button(10, 200, "S", action("Change Value", ref("Assign", PAGE, 2, "Value"), text("Source", "1"))))
				.add(button(11, 240, "V", action("Change Value", ref("Assign", PAGE, 4, "Value"), text("Source", "1"))))
				.add(button(12, 280, "R", action("Change Value", ref("Assign", PAGE, 5, "Value"), text("Source", "1"))))
				.add(button(13, 320, "A", action("Change Value", ref("Assign", PAGE, 6, "Value"), text("Source", "1")))))
				.xml());

		host.tap("S");
		assertEquals("snapshot changed", shown(host));
		host.tap("V");
		assertEquals("video changed", shown(host));
		host.tap("R");
		assertEquals("recorder changed", shown(host));
		host.tap("A");
		assertEquals("audio changed", shown(host));
	}

	@Test
	public void startGpsAnswersAtOnceFromTheBetterFreshFixAndFailsWithoutAProvider() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		AppHost host = AppHost.launch(new Definition().page(page(PAGE).add(label())
				.add(button(3, 300, "Locate", withEvents(action("Start GPS", ref("Source", 1, 1, "Coordinate")),
						event("On Success", show(ref("Source", 1, 1, "Latitude"))), event("On Error", say("no gps"))))))
				.xml());

		host.tap("Locate");
		assertEquals("no gps", shown(host));

		long now = System.currentTimeMillis();
		// gps 30 m, network 10 m and a little older: the more accurate network fix wins
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 40.0, 30, now));
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 41.0, 10, now - 300));
		host.tap("Locate");
		assertEquals("41.0", shown(host));

		// network three minutes old: the fresh gps fix wins whatever the accuracy
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 42.0, 5, now - 180000));
		host.tap("Locate");
		assertEquals("40.0", shown(host));
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	static Location fix(String provider, double latitude, float accuracy, long time) {
		Location fix = new Location(provider);
		fix.setLatitude(latitude);
		fix.setLongitude(29.0);
		fix.setAccuracy(accuracy);
		fix.setTime(time);
		return fix;
	}

	@Test
	public void barcodeSkipsUnreadableFramesAndReadsAgainOnlyAfterATap() throws Exception {
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "BARCODE").at(0, 0, 200, 200).on("On Capture Barcode", show(ref("Source", PAGE, 2, "Value"))))
				.add(label()))
				.xml());
		View reader = host.find("2");
		SurfaceView preview = (SurfaceView) child(reader, SurfaceView.class);
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		Camera camera = (Camera) MediaJobsTest.field(reader, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();

		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		shadowOf(camera).invokePreviewCallback(frame("FIRST", size.width, size.height));
		assertEquals("FIRST", shown(host));
		shadowOf(camera).invokePreviewCallback(frame("SECOND", size.width, size.height));
		assertEquals("FIRST", shown(host));

		preview.performClick();
		shadowOf(camera).invokePreviewCallback(frame("SECOND", size.width, size.height));
		assertEquals("SECOND", shown(host));
	}

	@Test
	public void pushNeedsMessageAndParamAndItsExtrasStayReadable() throws Exception {
		Bundle push = new Bundle();
		push.putString("message", "Hello");
		push.putString("orderId", "A-17");
		AppHost host = AppHost.launch(new Definition().page(page(PAGE).add(label())
				.on("On Push Passive State", show(computed("Source", action("Notification Value", text("Source", "orderId"))))))
				.xml());

		host.home();
		host.push(push);
		tapNotification(host, "Hello");
		assertEquals("-", shown(host));

		push.putString("param", "7");
		host.home();
		host.push(push);
		tapNotification(host, "Hello");
		assertEquals("A-17", shown(host));
	}
}
