package com.quaberix.flexcoder2.media;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.event;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.host.Definition.withEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaberix.flexcoder2.activities.VideoPlayerActivity;

import com.quaberix.flexcoder2.activities.ImageCaptureActivity;
import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;
import com.quaberix.flexcoder2.items.PhotoPickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** One test a media job, each through a definition launched as the app takes it. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

	static final int PAGE = 100001;

	/** Shows the text in label 9. */
	static String say(String words) {
		return action("Change Value", ref("Assign", PAGE, 9, "Text"), text("Source", words));
	}

	static Definition.Item label() {
		return item(9, "LABEL").at(0, 400, 300, 40).prop("Text", "-");
	}

	static Definition.Item button(int id, int y, String caption, String... actions) {
		return item(id, "BUTTON").at(0, y, 200, 40).prop("Text", caption).on("On Touch", actions);
	}

	static void writeJpeg(File file) throws Exception {
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	@Test
	public void snapshotTakesAPhotoThroughTheCameraChoice() throws Exception {
		MediaStoreStandIn media = MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "SNAPSHOT").at(0, 0, 300, 200).prop("UseGallery", "true").prop("CameraString", "Camera")
						.prop("GalleryString", "Gallery"))
				.add(label())
				.add(button(3, 300, "Shoot", withEvents(action("Screen Capture", ref("Source", PAGE, 2, "Data")),
						event("On Success", show(ref("Source", PAGE, 2, "Data")))))))
				.xml());

		host.tap("Shoot");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		host.settle();
		assertTrue(host.current() instanceof ImageCaptureActivity);
		Intent camera = host.outside.get(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		writeJpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));

		host.answer(camera, Activity.RESULT_OK, null);

		assertNotNull(((PhotoPickerView) host.find("2")).snapshot);
		assertEquals("[*!" + media.files.get(0).getAbsolutePath(), shown(host));
		assertTrue(media.files.get(0).length() > 0);
	}

	@Test
	public void printScreenSavesTheScreenAndShowsItInTheSnapshot() {
		MediaStoreStandIn media = MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "SNAPSHOT").at(0, 0, 300, 200)).add(label())
				.add(button(3, 300, "Print", withEvents(action("Print Screen", ref("Source", PAGE, 2, "Data")),
						event("On Success", show(ref("Source", PAGE, 2, "Data")))))))
				.xml());

		host.tap("Print");

		assertNotNull(((PhotoPickerView) host.find("2")).snapshot);
		assertEquals("[*!" + media.files.get(0).getAbsolutePath(), shown(host));
		assertTrue(media.files.get(0).length() > 0);
	}

	@Test
	public void videoCaptureRecordsWithTheCameraAppAndGivesTheFile() throws Exception {
		MediaStoreStandIn media = MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "VIDEO RECORD").at(0, 0, 300, 100).prop("DurationLimit", "15")).add(label())
				.add(button(3, 300, "Record", withEvents(action("Video Capture", ref("Source", PAGE, 2, "Data")),
						event("On Success", show(ref("Source", PAGE, 2, "Data")))))))
				.xml());

		host.tap("Record");
		Intent camera = host.outside.get(0);
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
		assertEquals(15, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
		File clip = File.createTempFile("clip", ".mp4");
		clip.deleteOnExit();
		Uri recorded = media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
		host.answer(camera, Activity.RESULT_OK, new Intent().setData(recorded));

		assertEquals("[*!" + clip.getAbsolutePath(), shown(host));
	}

	@Test
	public void playVideoUrlOpensThePlayerOnTheUrl() {
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(button(3, 300, "Watch", action("Play Video Url", text("Source", "http://127.0.0.1:8080/clip.mp4")))))
				.xml());

		host.tap("Watch");

		assertTrue(host.current() instanceof VideoPlayerActivity);
		VideoView video = (VideoView) host.find("videoView");
		assertEquals("http://127.0.0.1:8080/clip.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void videoItemPlaysPausesResumesStopsAndRecords() throws Exception {
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "VIDEO").at(0, 0, 300, 150).prop("Value", "http://127.0.0.1:8080/v.mp4")
						.on("On Start", say("playing")).on("On Pause", say("paused")).on("On Resume", say("resumed"))
						.on("On Stop", say("stopped")))
				.add(label())
				.add(button(3, 160, "Play", action("Start Video", ref("Source", PAGE, 2, "Value"))))
				.add(button(4, 200, "Pause", action("Video Pause", ref("Source", PAGE, 2, "Value"))))
				.add(button(5, 240, "Resume", action("Video Resume", ref("Source", PAGE, 2, "Value"))))
				.add(button(6, 280, "Stop", action("Stop Video", ref("Source", PAGE, 2, "Value"))))
				.add(button(7, 320, "Rec", withEvents(action("Video Record Start", ref("Source", PAGE, 2, "Value")),
						event("On Start", say("recording")))))
				.add(button(8, 360, "End", withEvents(action("Video Record Stop", ref("Source", PAGE, 2, "Value")),
						event("On Stop", say("recorded"))))))
				.xml());
		VideoView video = (VideoView) child(host.find("2"), VideoView.class);

		host.tap("Pause");
		assertEquals("paused", shown(host));
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
		host.tap("Resume");
		assertEquals("resumed", shown(host));
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		host.tap("Stop");
		assertEquals("stopped", shown(host));
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		host.tap("Play");
		assertEquals("playing", shown(host));
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals("http://127.0.0.1:8080/v.mp4", shadowOf(video).getVideoURIString());

		host.tap("Rec");
		assertEquals("recording", shown(host));
		SurfaceView preview = (SurfaceView) child(host.find("2"), recorderPreviewClass());
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(host.find("2"), "recorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.VideoSource.DEFAULT, recorder.getVideoSource());
		host.tap("End");
		assertEquals("recorded", shown(host));
		host.tap("Play");
		assertTrue(shadowOf(video).getVideoPath(), shadowOf(video).getVideoPath().endsWith("/appfiles/videorecord-2.mp4"));
	}

	@Test
	public void twoVideoItemsEachRecordAndPlayTheirOwnFile() throws Exception {
		Definition.Page page = page(PAGE);
		for (int id = 2; id <= 3; id++) {
			int y = 120 * (id - 2);
			page.add(item(id, "VIDEO").at(0, y / 2, 300, 50))
					.add(button(10 * id, 120 + y, "Rec" + id, action("Video Record Start", ref("Source", PAGE, id, "Value"))))
					.add(button(10 * id + 1, 160 + y, "End" + id, action("Video Record Stop", ref("Source", PAGE, id, "Value"))))
					.add(button(10 * id + 2, 200 + y, "Play" + id, action("Start Video", ref("Source", PAGE, id, "Value"))));
		}
		AppHost host = AppHost.launch(new Definition().page(page).xml());

		for (int id = 2; id <= 3; id++) {
			host.tap("Rec" + id);
			SurfaceView preview = (SurfaceView) child(host.find("" + id), recorderPreviewClass());
			for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
				c.surfaceCreated(preview.getHolder());
			}
			String recorded = shadowOf((MediaRecorder) field(host.find("" + id), "recorder")).getOutputPath();
			host.tap("End" + id);
			host.tap("Play" + id);
			VideoView video = (VideoView) child(host.find("" + id), VideoView.class);
			assertTrue(recorded, recorded.endsWith("/appfiles/videorecord-" + id + ".mp4"));
			assertEquals(recorded, shadowOf(video).getVideoPath());
		}
	}

	@Test
	public void audioItemStreamsPausesResumesStopsAndRecords() throws Exception {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8080/a.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "AUDIO").at(0, 0, 100, 40).prop("Url", "http://127.0.0.1:8080/a.mp3")
						.on("On Start", say("playing")).on("On Pause", say("paused")).on("On Resume", say("resumed"))
						.on("On Stop", say("stopped")))
				.add(label())
				.add(button(3, 160, "Play", action("Start Audio", ref("Source", PAGE, 2, "Url"))))
				.add(button(4, 200, "Pause", action("Audio Pause", ref("Source", PAGE, 2, "Url"))))
				.add(button(5, 240, "Resume", action("Audio Resume", ref("Source", PAGE, 2, "Url"))))
				.add(button(6, 280, "Stop", action("Stop Audio", ref("Source", PAGE, 2, "Url"))))
				.add(button(7, 320, "Rec", action("Audio Record Start", ref("Source", PAGE, 2, "Url"))))
				.add(button(8, 360, "End", action("Audio Record Stop", ref("Source", PAGE, 2, "Url")),
						show(ref("Source", PAGE, 2, "Data")))))
				.xml());

		host.tap("Play");
		assertEquals("playing", shown(host));
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertTrue(player.isReallyPlaying());
		host.tap("Pause");
		assertEquals("paused", shown(host));
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		host.tap("Resume");
		assertEquals("resumed", shown(host));
		assertTrue(player.isReallyPlaying());
		host.tap("Stop");
		assertEquals("stopped", shown(host));
		assertEquals(ShadowMediaPlayer.State.END, player.getState());

		host.tap("Rec");
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(host.find("2"), "recorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		host.tap("End");
		assertTrue(shown(host).endsWith(recorder.getOutputPath()));
		assertTrue(shown(host), shown(host).matches("\\[\\*!/.*/audios/records/[A-Z]{5}-\\d+\\.3gp"));
	}

	@Test
	public void startGpsReportsTheFixOnSystemPageOne() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		AppHost host = AppHost.launch(new Definition().page(page(PAGE).add(label())
				.add(button(3, 300, "Locate", withEvents(action("Start GPS", ref("Source", 1, 1, "Coordinate")),
						event("On Start", say("searching")), event("On Success", show(ref("Source", 1, 1, "Coordinate")))))))
				.xml());

		host.tap("Locate");
		assertEquals("searching", shown(host));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(41.5);
		fix.setLongitude(29.25);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(fix);
		host.settle();

		assertEquals("41.5;29.25", shown(host));
	}

	@Test
	public void barcodeItemReadsACodeFromTheCameraPreview() throws Exception {
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "BARCODE").at(0, 0, 200, 200).on("On Capture Barcode", show(ref("Source", PAGE, 2, "Value"))))
				.add(label()))
				.xml());
		View reader = host.find("2");
		SurfaceView preview = (SurfaceView) child(reader, SurfaceView.class);
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		Camera camera = (Camera) field(reader, "camera");

		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame("KARS-0042", size.width, size.height));
		host.settle();

		assertEquals("KARS-0042", shown(host));
	}

	/** A camera preview frame (NV21: luminance plane, then chroma) showing a QR code of the text. */
	static byte[] frame(String text, int width, int height) throws Exception {
		int side = Math.min(width, height);
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 255);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				frame[y * width + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}

	@Test
	public void generateBarcodeDrawsAReadableQrCodeIntoTheSnapshot() throws Exception {
		MediaStoreStandIn.install();
		AppHost host = AppHost.launch(new Definition().page(page(PAGE)
				.add(item(2, "SNAPSHOT").at(0, 0, 300, 200)).add(label())
				.add(button(3, 300, "Make", withEvents(action("Generate Barcode", ref("Source", PAGE, 2, "Data"),
						text("Data", "KARS-0042")), event("On Success", say("made"))))))
				.xml());

		host.tap("Make");

		assertEquals("made", shown(host));
		Bitmap code = ((PhotoPickerView) host.find("2")).snapshot;
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
		assertEquals("KARS-0042", read.getText());
	}

	@Test
	public void pushRunsTheActiveEventInFrontAndThePassiveOneFromItsNotification() throws Exception {
		AppHost host = AppHost.launch(new Definition().page(page(PAGE).add(label())
				.on("On Push Active State", show(computed("Source", action("Concatenate",
						computed("A", action("Notification Value", text("Source", "message"))),
						computed("B", action("Notification Value", text("Source", "param")))))))
				.on("On Push Passive State", show(ref("Source", 1, 5, "Text")))).xml());
		host.push(push("Hello", "42"));
		assertEquals("Hello42", shown(host));

		host.home();
		host.push(push("Again", "8"));
		tapNotification(host, "Again");
		assertEquals("Again", shown(host));
	}

	static Bundle push(String message, String param) {
		Bundle push = new Bundle();
		push.putString("message", message);
		push.putString("param", param);
		return push;
	}

	/** Taps the app's notification, which shows the ticker: its intent is sent. */
	static void tapNotification(AppHost host, String ticker) throws Exception {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals(ticker, notification.tickerText);
		assertTrue(host.tapNotification());
	}

	/** Shows the value in label 9. */
	static String show(String source) {
		return action("Change Value", ref("Assign", PAGE, 9, "Text"), source);
	}

	/** What label 9 shows. */
	static String shown(AppHost host) {
		return host.text("9");
	}

	static View child(View parent, Class<?> type) {
		ViewGroup group = (ViewGroup) parent;
		for (int i = 0; i < group.getChildCount(); i++) {
			if (type.isInstance(group.getChildAt(i)) && group.getChildAt(i).getVisibility() == View.VISIBLE) {
				return group.getChildAt(i);
			}
		}
		return null;
	}

	/** What the item holds of Android's (its camera, its recorder), to reach their shadows. */
	static Object field(View item, String name) throws Exception {
		Field field = item.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(item);
	}

	static Class<?> recorderPreviewClass() {
		try {
			return Class.forName("com.quaberix.flexcoder2.items.RecorderPreview");
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
