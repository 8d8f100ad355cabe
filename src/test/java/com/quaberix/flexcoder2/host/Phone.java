package com.quaberix.flexcoder2.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quaberix.flexcoder2.media.MediaStoreStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's devices and the other apps, for the start command (see StartSession): GPS, the answers of
 * other apps, surfaces, camera frames, the SMS network, video, installed apps, and what the app holds of them.
 * It drives Android's shadows and the stand-ins as the phone would, never the app's own classes.
 */
public final class Phone {

	/** The words each verb takes. */
	private static final Map<String, String> WORDS = new HashMap<String, String>();
	static {
		WORDS.put("gps", "off|on|-?[0-9]+(\\.[0-9]+)?\\s+-?[0-9]+(\\.[0-9]+)?");
		WORDS.put("answer", "cancel|photo|file .+");
		WORDS.put("surfaces", "");
		WORDS.put("frame", ".*");
		WORDS.put("sms", "sent|failed|delivered");
		WORDS.put("video", "prepared|error");
		WORDS.put("install", "[^/\\s]+/[^/\\s]+");
		WORDS.put("device", "");
	}

	/** ShadowVideoView's states, from -1 (none yet). */
	private static final String[] VIDEO_STATES = { "IDLE", "STOP", "START", "SUSPEND", "PAUSE", "RESUME" };

	/** The intents started for a result and not answered yet. */
	private static final Set<Intent> requests = Collections.newSetFromMap(new IdentityHashMap<Intent, Boolean>());

	/** The surfaces the display has created already. */
	private static final Set<SurfaceHolder> surfaced = Collections.newSetFromMap(new WeakHashMap<SurfaceHolder, Boolean>());

	private Phone() {
	}

	/** Runs a verb of the phone with the rest of its line; false for a verb, or words after it, that it doesn't know. */
	public static boolean run(AppHost host, String verb, String rest) throws Exception {
		String words = WORDS.get(verb);
		if (words == null || !rest.matches(words)) {
			return false;
		}
		if (verb.equals("gps")) {
			gps(host, rest);
		} else if (verb.equals("answer")) {
			answer(host, rest);
		} else if (verb.equals("surfaces")) {
			surfaces(host, rest);
		} else if (verb.equals("frame")) {
			frame(host, rest);
		} else if (verb.equals("sms")) {
			sms(host, rest);
		} else if (verb.equals("video")) {
			video(host, rest);
		} else if (verb.equals("install")) {
			install(host, rest);
		} else {
			System.out.print(device(host, rest));
		}
		return true;
	}

	/** gps LAT LON: a fix from the GPS provider; gps off / gps on: the location providers off or on. */
	public static void gps(AppHost host, String rest) {
		LocationManager locations = (LocationManager) host.current().getSystemService(Context.LOCATION_SERVICE);
		if (rest.equals("off") || rest.equals("on")) {
			shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, rest.equals("on"));
			shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, rest.equals("on"));
		} else {
			String[] at = rest.split("\\s+");
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(Double.parseDouble(at[0]));
			fix.setLongitude(Double.parseDouble(at[1]));
			fix.setAccuracy(5);
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(locations).simulateLocation(fix);
		}
		host.settle();
	}

	/**
	 * answer cancel|photo|file PATH: the other app answers the latest request started for a result: it
	 * cancels; the camera writes a JPEG to the request's output; a gallery or video camera returns PATH as
	 * an entry of the media store.
	 */
	public static void answer(AppHost host, String rest) throws IOException {
		Intent request = request(host);
		if (request == null) {
			System.out.println("no request to answer");
			return;
		}
		Intent asked = Intent.ACTION_CHOOSER.equals(request.getAction()) ? (Intent) request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
		if (rest.equals("cancel")) {
			host.answer(request, Activity.RESULT_CANCELED, null);
		} else if (rest.equals("photo")) {
			media();
			Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
			photo.eraseColor(Color.GRAY);
			try (OutputStream out = new FileOutputStream(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			host.answer(request, Activity.RESULT_OK, null);
		} else {
			boolean video = MediaStore.ACTION_VIDEO_CAPTURE.equals(asked.getAction()) || String.valueOf(asked.getType()).startsWith("video/");
			Uri entry = media().add(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new File(rest.substring(5).trim()));
			host.answer(request, Activity.RESULT_OK, new Intent().setData(entry));
		}
		requests.remove(request);
	}

	/** The latest intent to another app that was started for a result and not answered yet, or null. */
	private static Intent request(AppHost host) {
		ShadowActivity.IntentForResult started;
		while ((started = shadowOf(host.current()).getNextStartedActivityForResult()) != null) {
			if (started.requestCode >= 0) {
				requests.add(started.intent);
			}
		}
		for (int i = host.outside.size() - 1; i >= 0; i--) {
			if (requests.contains(host.outside.get(i))) {
				return host.outside.get(i);
			}
		}
		return null;
	}

	/** The media store stand-in that the app's content resolver reaches, installed when there is none. */
	private static MediaStoreStandIn media() {
		try (ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
				.acquireContentProviderClient(MediaStore.AUTHORITY)) {
			ContentProvider provider = client == null ? null : client.getLocalContentProvider();
			return provider instanceof MediaStoreStandIn ? (MediaStoreStandIn) provider : MediaStoreStandIn.install();
		}
	}

	/** surfaces: each shown SurfaceView gets its surface, created and sized as the display would, once. */
	public static void surfaces(AppHost host, String rest) {
		for (SurfaceView view : views(host.root(), SurfaceView.class, true)) {
			SurfaceHolder holder = view.getHolder();
			if (surfaced.add(holder)) {
				for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
					callback.surfaceCreated(holder);
				}
				shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
			}
		}
		host.settle();
	}

	/** frame [TEXT]: each previewing camera hands its preview callback a frame that shows a QR code of TEXT (blank without). */
	public static void frame(AppHost host, String rest) throws Exception {
		for (Camera camera : held(host, Camera.class)) {
			if (shadowOf(camera).isPreviewing()) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				shadowOf(camera).invokePreviewCallback(nv21(rest, size.width, size.height));
			}
		}
		host.settle();
	}

	/** A preview frame in NV21 (luminance, then grey chroma) with a QR code of the text in its middle, or blank. */
	private static byte[] nv21(String text, int width, int height) throws WriterException {
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		Arrays.fill(frame, 0, width * height, (byte) 255);
		if (!text.isEmpty()) {
			int side = Math.min(width, height);
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (code.get(x, y)) {
						frame[((height - side) / 2 + y) * width + (width - side) / 2 + x] = 0;
					}
				}
			}
		}
		return frame;
	}

	/** sms sent|failed|delivered: the SMS network answers the last message sent through its sent or delivery intent. */
	public static void sms(AppHost host, String rest) throws PendingIntent.CanceledException {
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		PendingIntent answer = sms == null ? null : rest.equals("delivered") ? sms.getDeliveryIntent() : sms.getSentIntent();
		if (answer == null) {
			System.out.println("no SMS to answer");
			return;
		}
		answer.send(host.current(), rest.equals("failed") ? SmsManager.RESULT_ERROR_GENERIC_FAILURE : Activity.RESULT_OK, null);
		host.settle();
	}

	/**
	 * video prepared|error: the media of each shown VideoView becomes ready, or fails, as VideoView tells its
	 * listeners; an error no listener handles shows VideoView's own dialog, whose button completes the playback.
	 */
	public static void video(AppHost host, String rest) {
		for (VideoView view : views(host.root(), VideoView.class, true)) {
			final ShadowVideoView video = shadowOf(view);
			final MediaPlayer player = new MediaPlayer();
			if (rest.equals("prepared") && video.getOnPreparedListener() != null) {
				video.getOnPreparedListener().onPrepared(player);
			} else if (rest.equals("error") && (video.getOnErrorListener() == null
					|| !video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0))) {
				Resources system = Resources.getSystem();
				new AlertDialog.Builder(view.getContext())
						.setMessage(system.getIdentifier("VideoView_error_text_unknown", "string", "android"))
						.setPositiveButton(system.getIdentifier("VideoView_error_button", "string", "android"), (dialog, which) -> {
							if (video.getOnCompletionListener() != null) {
								video.getOnCompletionListener().onCompletion(player);
							}
						}).setCancelable(false).show();
			}
		}
		host.settle();
	}

	/**
	 * The phone as the session starts: its own apps (dialler, browser, store, camera, gallery, chooser,
	 * viewers) take the requests of the kinds the app sends, Android refuses an activity that no app on the
	 * phone has (see install), and its media player knows the media it is handed (a minute long).
	 */
	public static void start() throws IntentFilter.MalformedMimeTypeException {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName phone = new ComponentName("com.android.phoneapps", "com.android.phoneapps.Apps");
		apps.addActivityIfNotPresent(phone);
		String[] actions = { Intent.ACTION_VIEW, Intent.ACTION_CALL, Intent.ACTION_SEND, Intent.ACTION_CHOOSER, Intent.ACTION_PICK,
				Intent.ACTION_GET_CONTENT, MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE };
		for (String action : actions) {
			for (int kind = 0; kind < 4; kind++) {
				IntentFilter filter = new IntentFilter(action);
				filter.addCategory(Intent.CATEGORY_DEFAULT);
				if ((kind & 1) != 0) {
					for (String scheme : new String[] { "tel", "http", "https", "market", "file", "content" }) {
						filter.addDataScheme(scheme);
					}
				}
				if ((kind & 2) != 0) {
					filter.addDataType("*/*");
				}
				apps.addIntentFilterForActivity(phone, filter);
			}
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** install PKG/CLASS: another app with that activity is on the phone (the store, for market: links, is there from the start). */
	public static void install(AppHost host, String rest) {
		String[] name = rest.split("/");
		shadowOf(host.current().getPackageManager())
				.addActivityIfNotPresent(new ComponentName(name[0], name[1].startsWith(".") ? name[0] + name[1] : name[1]));
	}

	/**
	 * device: what the app holds of the phone, a line each: shown videos, media players, recorders, cameras,
	 * the extras and the file of the latest outside request, the QR codes on the screen, the last SMS sent.
	 */
	public static String device(AppHost host, String rest) throws Exception {
		StringBuilder out = new StringBuilder();
		for (VideoView view : views(host.root(), VideoView.class, true)) {
			ShadowVideoView video = shadowOf(view);
			out.append("video: ").append(VIDEO_STATES[video.getCurrentVideoState() + 1]).append(" uri=").append(video.getVideoURIString())
					.append(" path=").append(video.getVideoPath()).append('\n');
		}
		for (MediaPlayer held : held(host, MediaPlayer.class)) {
			ShadowMediaPlayer player = shadowOf(held);
			out.append("player: ").append(player.getState()).append(player.isReallyPlaying() ? " playing" : "").append(" source=")
					.append(player.getDataSource() == null ? null : field(player.getDataSource(), DataSource.class, "dataSource")).append('\n');
		}
		for (MediaRecorder held : held(host, MediaRecorder.class)) {
			ShadowMediaRecorder recorder = shadowOf(held);
			out.append("recorder: state=").append(recorder.getState()).append(" audio=").append(recorder.getAudioSource()).append(" video=")
					.append(recorder.getVideoSource()).append(" out=").append(recorder.getOutputPath()).append('\n');
		}
		for (Camera camera : held(host, Camera.class)) {
			out.append("camera: previewing=").append(shadowOf(camera).isPreviewing()).append('\n');
		}
		if (!host.outside.isEmpty()) {
			asked(host, host.outside.get(host.outside.size() - 1), out);
		}
		for (String code : codes(host.root())) {
			out.append("screen shows code: ").append(code).append('\n');
		}
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		if (sms != null) {
			out.append("sms: to=").append(sms.getDestinationAddress()).append(" text=").append(sms.getText()).append('\n');
		}
		return out.toString();
	}

	/** The request's extras, and the file it carries (EXTRA_STREAM or its data): name, size and first bytes. */
	private static void asked(AppHost host, Intent request, StringBuilder out) throws IOException {
		Bundle extras = request.getExtras();
		for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
			out.append("asked extra: ").append(key).append('=').append(extras.get(key)).append('\n');
		}
		Uri file = request.hasExtra(Intent.EXTRA_STREAM) ? (Uri) request.getParcelableExtra(Intent.EXTRA_STREAM) : request.getData();
		if (file != null && ("file".equals(file.getScheme()) || "content".equals(file.getScheme()))) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = host.current().getContentResolver().openInputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
			}
			out.append("asked file: ").append(file.getLastPathSegment()).append(' ').append(bytes.size()).append(" bytes:");
			byte[] all = bytes.toByteArray();
			for (int i = 0; i < Math.min(16, all.length); i++) {
				out.append(String.format(" %02x", all[i]));
			}
			out.append('\n');
		}
	}

	/** The texts of the QR codes that the view shows, as read from its drawing. */
	private static List<String> codes(View view) throws Exception {
		List<String> codes = new ArrayList<String>();
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return codes;
		}
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		int[] pixels = new int[screen.getWidth() * screen.getHeight()];
		screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
		try {
			for (Result code : new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(screen.getWidth(), screen.getHeight(), pixels))))) {
				codes.add(code.getText());
			}
		} catch (NotFoundException none) {
		}
		return codes;
	}

	/** The views of the type within the view, the shown ones only or all. */
	static <T extends View> List<T> views(View view, Class<T> type, boolean shownOnly) {
		List<T> found = new ArrayList<T>();
		if (shownOnly && view.getVisibility() != View.VISIBLE) {
			return found;
		}
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) view).getChildAt(i), type, shownOnly));
			}
		}
		return found;
	}

	/** The objects of the type (cameras, players, recorders) that the app's views on the screen hold in their fields. */
	private static <T> List<T> held(AppHost host, Class<T> type) throws IllegalAccessException {
		List<T> found = new ArrayList<T>();
		for (View view : views(host.root(), View.class, false)) {
			for (Class<?> c = view.getClass(); c.getName().startsWith("com.quaberix."); c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (type.isAssignableFrom(f.getType())) {
						f.setAccessible(true);
						Object value = f.get(view);
						if (value != null && !found.contains(value)) {
							found.add(type.cast(value));
						}
					}
				}
			}
		}
		return found;
	}

	private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
