/*
 * Hosts the app's dynamically built pages and is the hub that other code reaches through the
 * static instance field. onCreate makes the window fullscreen, registers the broadcast receiver
 * and push registration, inflates the side-menu layout, sets up the image loader's cache and
 * finally starts DynamicActivityLoader. Screen changes are posted to the UI thread as runnables,
 * and setScreen swaps the children of the content layout. Camera, gallery and video requests keep
 * the requesting item in a static field and are completed in onActivityResult according to their
 * request code. onDestroy resets the static managers and sets PageManager.instance to null, so
 * those singletons last only as long as this activity.
 */
package com.quaberix.flexcoder2.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.image.cache.util.CacheSettings;
import com.app.image.cache.util.ImageLoader;
import com.google.android.gcm.GCMRegistrar;
import com.quaberix.flexcoder2.actions.ShowAlertAction;
import com.quaberix.flexcoder2.actions.ShowChoiceAction;
import com.quaberix.flexcoder2.c.IndexedTextCallback;
import com.quaberix.flexcoder2.c.MenuItemHandler;
import com.quaberix.flexcoder2.c.StringCallback;
import com.quaberix.flexcoder2.config.AppConfig;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.BitmapCache;
import com.quaberix.flexcoder2.config.ConfigLoader;
import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.config.ElementStore;
import com.quaberix.flexcoder2.config.FileStore;
import com.quaberix.flexcoder2.config.FontCache;
import com.quaberix.flexcoder2.config.ItemRegistry;
import com.quaberix.flexcoder2.config.PropertyStore;
import com.quaberix.flexcoder2.config.ResourceList;
import com.quaberix.flexcoder2.config.TableDatabase;
import com.quaberix.flexcoder2.config.TableRegistry;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.RequestClient;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.MessageProperties;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.PhotoPickerView;
import com.quaberix.flexcoder2.items.RootPropertyProvider;
import com.quaberix.flexcoder2.items.VideoCaptureItem;
import com.quaberix.flexcoder2.menu.SidePanelController;
import com.quaberix.flexcoder2.custom.LeftRightMenuLayout;
import com.quaberix.flexcoder2.b.DisplayBroadcaster;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import java.io.File;

public class DynamicActivity extends FragmentActivity {
	/**
	 * Set in onCreate; sendToListener and showStatus post work to the UI thread through it.
	 */
	public static DynamicActivity instance;
	private ImageLoader imageLoader;
	/**
	 * Cancelled in onDestroy when it is non-null; nothing in this class assigns it.
	 */
	AsyncTask downloadTask;

	private PageLayout currentScreen;

	/**
	 * Main Layout
	 */
	RelativeLayout contentLayout;

	SidePanelController layoutManager;

	private LeftRightMenuLayout menuLayout;
	/**
	 * Both device fields are set to phone values in onCreate.
	 */
	public static String deviceType = "Phone";
	public static String basePath = "";

	public static int orientationMode = 0;

	/**
	 * isResumed is true only between onResume and onPause; onDestroy sets both flags to false.
	 */
	public static boolean isAlive = false;
	public static boolean isResumed = false;

	public ResourceList appSettings;
	/**
	 * Cached sizes. getScreenWidth and getScreenHeight refresh them, while scaleHeight,
	 * scaleLongSide and parseDimension read the last cached values.
	 */
	public int screenWidth, screenHeight;
	/**
	 * Set by takePhoto and read when request code 0 returns OK.
	 */
	public File photoFile = null;

	Handler handler;
	static ProgressDialog progressDialog;
	/**
	 * The one pending image requester; every new pick, photo or screenshot request replaces it.
	 */
	public static PhotoPickerView imageRequest;
	/**
	 * The one pending video requester, set by recordVideo and pickVideo and used for request codes
	 * 2 and 3.
	 */
	public static VideoCaptureItem videoRequest;

	/**
	 * Stored by showCustomDialog just before showDialog(1) and handed back by onCreateDialog.
	 */
	private Dialog dialog;
	private String registrationId = null;
	private MenuItemHandler contextItemListener;
	StringCallback messageListener;

	public final void setContextItemListener(MenuItemHandler handler) {
		contextItemListener = handler;
	}

	/**
	 * Matching is exact and case-sensitive, and each axis has its own names: ("Left", true) gives
	 * -1 because the vertical axis only knows Center, Top and Bottom. "Center" gives
	 * CENTER_VERTICAL or CENTER_HORIZONTAL depending on the axis. A null name throws
	 * NullPointerException.
	 */
	public static int gravityFromName(String gravityName, boolean isVertical) {
		int value;
		if (isVertical) {
			if (gravityName.compareTo("Center") == 0) {
				value = Gravity.CENTER_VERTICAL;
			} else if (gravityName.compareTo("Top") == 0) {
				value = Gravity.TOP;
			} else if (gravityName.compareTo("Bottom") == 0) {
				value = Gravity.BOTTOM;
			} else {
				value = -1;
			}
		} else {
			if (gravityName.compareTo("Center") == 0) {
				value = Gravity.CENTER_HORIZONTAL;
			} else if (gravityName.compareTo("Left") == 0) {
				value = Gravity.LEFT;
			} else if (gravityName.compareTo("Right") == 0) {
				value = Gravity.RIGHT;
			} else {
				value = -1;
			}
		}
		return value;
	}

	/**
	 * Reverses gravityFromName by exact equality, so combined flags such as Gravity.CENTER, or any
	 * value not handled on that axis, give an empty string.
	 */
	public static String gravityToName(int gravityValue, boolean isVertical) {
		String name = "";
		if (isVertical) {
			if (gravityValue == Gravity.CENTER_VERTICAL) {
				name = "Center";
			} else if (gravityValue == Gravity.TOP) {
				name = "Top";
			} else if (gravityValue == Gravity.BOTTOM) {
				name = "Bottom";
			}
		} else {
			if (gravityValue == Gravity.CENTER_HORIZONTAL) {
				name = "Center";
			} else if (gravityValue == Gravity.LEFT) {
				name = "Left";
			} else if (gravityValue == Gravity.RIGHT) {
				name = "Right";
			}
		}
		return name;
	}

	/**
	 * The extras are always stored in MessageProperties. The content page receives a push event
	 * only when the bundle holds both "message" and "param": the active-state event if the app is
	 * in the foreground, otherwise the passive-state one. Any exception is swallowed.
	 */
	public static void handleNotification(Bundle b, boolean isForeground) {
		boolean containsMessage = false;

		// has message
		if (b.keySet().size() > 0 && b.keySet().contains("message") && b.keySet().contains("param")) {
			containsMessage = true;
		}

		try {
			MessageProperties.instance.setExtras(b);

			if (containsMessage) {
				if (isForeground) {
					PageManager.instance.getPage(PageManager.instance.contentPageId).fireEvent(EventBinding.onPushActiveState);
				} else {
					PageManager.instance.getPage(PageManager.instance.contentPageId).fireEvent(EventBinding.onPushPassiveState);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Any orientation other than these three strings leaves the current requested orientation as
	 * it is.
	 */
	private void applyOrientation(PageLayout page) {
		if (page.orientation.compareTo("Sensor") == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else if (page.orientation.compareTo("Landscape") == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (page.orientation.compareTo("Portrait") == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static ItemBase getPendingItem() {
		return null;
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		GCMRegistrar.a(this);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, new IntentFilter(DisplayBroadcaster.displayAction));

		String regid = GCMRegistrar.getRegistrationId(this);
		// An empty id means none is stored yet, so registration is requested; otherwise the stored
		// id is kept.
		if (regid.equals("")) {
			GCMRegistrar.register(this, DisplayBroadcaster.senderId);
		} else {
			registrationId = regid;
		}

		// Raw display size, not yet adjusted to the page's orientation.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		instance = this;
		menuLayout = (LeftRightMenuLayout) getLayoutInflater().inflate(LayoutResources.main, null);

		basePath = "phone/";
		deviceType = "Phone";

		setContentView(menuLayout);

		// findViewById only works once setContentView has run.
		contentLayout = (RelativeLayout) findViewById(ViewIds.contentLayout);
		ImageView loadingIndicator = (ImageView) findViewById(ViewIds.loadingImage);

		layoutManager = new SidePanelController(menuLayout);

		// The default getLoadingDrawable returns null, which leaves the indicator empty;
		// subclasses can override it.
		loadingIndicator.setImageDrawable(getLoadingDrawable());

		onContentReady(contentLayout);

		com.quaberix.flexcoder2.util.AppUtils.makeDirs("/sdcard/appdata/", "/appdata/");

		int imageCacheSize = com.quaberix.flexcoder2.util.AppUtils.halfOfLarger(com.quaberix.flexcoder2.util.AppUtils.getScreenSize(this));

		CacheSettings cacheParams = new CacheSettings(DynamicActivity.this, "images");
		// Ten percent of the app's memory class, converted to bytes: a memory class of 64 MB gives
		// 0.1 × 64 × 1024 × 1024 = 6710886.4, rounded to 6710886 bytes.
		cacheParams.memoryCacheSize = Math.round(0.1f * ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024);

		imageLoader = new ImageLoader(DynamicActivity.this, imageCacheSize);
		imageLoader.addImageCache(getSupportFragmentManager(), cacheParams);

		// Started only after the layout, hook and image loader are ready.
		new DynamicActivityLoader(this).start();

		isAlive = true;
		isResumed = false;
	}

	protected Drawable getLoadingDrawable() {
		return null;
	}

	// Swaps width and height so that they match the current page's fixed orientation
	private void updateScreenSize() {
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		if (DisplayBroadcaster.brand == "Tablet") {
			// Example: a Portrait page on a display that reports 1280×800 becomes 800×1280. Sensor
			// pages fall into neither branch and keep the raw size.
			if (PageManager.instance.getCurrentPage().orientation.compareTo(PageLayout.PORTRAIT) == 0 && screenWidth > screenHeight) {
				int sWidth = screenWidth;
				screenWidth = screenHeight;
				screenHeight = sWidth;
			} else if (PageManager.instance.getCurrentPage().orientation.compareTo(PageLayout.LANDSCAPE) == 0 && screenWidth < screenHeight) {
				int sWidth = screenWidth;
				screenWidth = screenHeight;
				screenHeight = sWidth;
			}
		} else if (DisplayBroadcaster.brand == "Phone") {
			if (PageManager.instance.getCurrentPage().orientation.compareTo(PageLayout.PORTRAIT) == 0) {
				if (screenWidth > screenHeight) {
					int sWidth = screenWidth;
					screenWidth = screenHeight;
					screenHeight = sWidth;
				}
			} else if (PageManager.instance.getCurrentPage().orientation.compareTo(PageLayout.LANDSCAPE) == 0 && screenWidth < screenHeight) {
				int sWidth = screenWidth;
				screenWidth = screenHeight;
				screenHeight = sWidth;
			}
		}
	}

	/**
	 * Rereads the height and, unless the current page uses Sensor orientation, lets
	 * updateScreenSize reread both sizes and swap them. If the page lookup throws, for example
	 * because PageManager.instance is null, the raw display height is returned.
	 */
	public final int getScreenHeight() {
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		try {
			if (PageManager.instance.getCurrentPage().orientation.compareTo(PageLayout.SENSOR) != 0) {
				updateScreenSize();
			}
		} catch (Exception e) {
		}
		return screenHeight;
	}

	/**
	 * Same steps as getScreenHeight, returning the width.
	 */
	public final int getScreenWidth() {
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		try {
			if (PageManager.instance.getCurrentPage().orientation.compareTo(PageLayout.SENSOR) != 0) {
				updateScreenSize();
			}
		} catch (Exception e) {
		}
		return screenWidth;
	}

	/**
	 * Multiplies before dividing so that integer division keeps precision; it uses the cached
	 * screenHeight, not a fresh reading.
	 */
	public final int scaleHeight(int rawPixel) {
		return (screenHeight * rawPixel) / AppUtils.getWidthOption1();
	}

	/**
	 * Scales against a 1280-pixel reference long side: on 1920×1080, 100 becomes 1920 × 100 / 1280
	 * = 150. When width equals height, the height is used.
	 */
	public final int scaleLongSide(int rawPixel) {
		int scaledSize;
		if (screenWidth > screenHeight) {
			scaledSize = (screenWidth * rawPixel) / 1280;
		} else {
			scaledSize = (screenHeight * rawPixel) / 1280;
		}
		return scaledSize;
	}

	public final ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * Posted to the UI thread, so it can be called from worker threads.
	 */
	public final void showMessage(String message) {
		runOnUiThread(new ShowProgressRunnable(this, message));
	}

	public final void refreshScreen() {
		runOnUiThread(new DismissProgressRunnable(this));
	}

	/**
	 * The URL is passed to VideoPlayerActivity in the "url" extra.
	 */
	public final void playVideo(String videoUrl) {
		Intent videoIntent = new Intent(DynamicActivity.this, VideoPlayerActivity.class);
		Bundle videoData = new Bundle();
		videoData.putString("url", videoUrl);
		videoIntent.putExtras(videoData);
		startActivity(videoIntent);
	}

	/**
	 * If the cast fails, the error is logged and the chooser still opens; the result comes back
	 * with request code 1.
	 */
	public final void pickImage(ItemBase settings) {
		try {
			imageRequest = (PhotoPickerView) settings;
		} catch (Exception e) {
			StackTraces.stackTraceToString(e);
			FlexLog.e();
		}

		Intent imageIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		imageIntent.setType("image/*");
		startActivityForResult(Intent.createChooser(imageIntent, "Select Picture"), 1);
	}

	/**
	 * The orientation is requested on the caller's thread, while the view change is posted to the
	 * UI thread; a null screen is ignored.
	 */
	public final void showScreen(PageLayout screen) {
		if (screen != null) {
			applyOrientation(screen);
			runOnUiThread(new OpenItemRunnable(this, screen));
		}
	}

	/**
	 * Changes views, so it must run on the UI thread. The old children are removed before the new
	 * page adds its own.
	 */
	public final void setScreen(PageLayout screen) {
		if (screen != null) {
			if (contentLayout != null) {
				contentLayout.removeAllViews();
			}

			screen.addChildrenTo(contentLayout);
			currentScreen = screen;
		}
	}

	public final void showSecondScreen(PageLayout screen) {
		if (screen != null) {
			runOnUiThread(new AddItemRunnable(this, screen));
		}
	}

	public final void showThirdScreen(PageLayout screen) {
		if (screen != null) {
			runOnUiThread(new RemoveItemRunnable(this, screen));
		}
	}

	/**
	 * Replaces the pending image requester before the screenshot runnable is posted.
	 */
	public final void setImageRequest(PhotoPickerView callback) {
		imageRequest = callback;
		runOnUiThread(new ScreenshotRunnable(this));
	}

	/**
	 * The photo goes to a file named after the current time in milliseconds. That path and
	 * request.getId() go to ImageCaptureActivity, which is started with request code 0, and
	 * onActivityResult later loads photoFile.
	 */
	public final void takePhoto(ItemBase request) {
		try {
			imageRequest = (PhotoPickerView) request;
		} catch (Exception e) {
			StackTraces.stackTraceToString(e);
			FlexLog.e();
		}

		String targetPath = "/sdcard/appdata/" + AppUtils.getCurrentTimeMillis() + ".jpg";
		photoFile = new File(targetPath);
		Intent cameraIntent = new Intent(this, ImageCaptureActivity.class);
		Bundle cameraData = new Bundle();
		cameraData.putInt("requestCode", request.getId());
		cameraData.putString("url", targetPath);
		cameraIntent.putExtras(cameraData);
		startActivityForResult(cameraIntent, 0);
	}

	public final void setupFeatures() {
		// getClass() gives no value that is used here, but it throws NullPointerException when
		// PageManager.instance is null, so RootPropertyProvider is then never built.
		PageManager.instance.getClass();
		new RootPropertyProvider(this);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Returning false when no listener is set lets the platform handle the item as usual.
		if (contextItemListener != null) {
			contextItemListener.handleMenuItem(item);
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// -1 is RESULT_OK. Request codes: 0 is the camera through ImageCaptureActivity, 1 is the
		// gallery pick, 2 is video recording and 3 is video picking. A cancel of 2 or 3 runs
		// videoRequest's On Error, any other cancel goes to imageRequest.
		if (resultCode == -1) {
			if (requestCode == 0) {
				try {
					imageRequest.loadFile(photoFile);
					// After the photo is loaded, ACTION_MEDIA_MOUNTED is broadcast for the
					// external storage root.
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				} catch (Exception e) {
					StackTraces.stackTraceToString(e);
					FlexLog.e();
				}
			} else if (requestCode == 1) {
				File photo;
				try {
					// A missing intent or a URI that cannot be resolved to a path lands in the
					// catch block, which tells the requester it was cancelled and returns.
					Uri imageUri = intent.getData();
					String imagePath = AppUtils.getPathFromUri(imageUri);

					photo = new File(imagePath);
				} catch (Exception e) {
					StackTraces.stackTraceToString(e);
					FlexLog.e();
					try {
						imageRequest.notifyCancelled();
					} catch (Exception ignored) {
					}
					return;
				}
				try {
					imageRequest.loadFile(photo);
				} catch (Exception e) {
				}
			} else if (requestCode == 2 || requestCode == 3) {
				Uri videoUri = intent.getData();
				videoRequest.acceptUri(videoUri);
			}
		} else if (resultCode == RESULT_CANCELED) {
			try {
				if (requestCode == 2 || requestCode == 3) {
					videoRequest.listener.runEvent(EventBinding.onError);
				} else {
					imageRequest.notifyCancelled();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return dialog;
	}

	public final void showCustomDialog(Dialog customDialog) {
		dialog = customDialog;
		showDialog(1);
	}

	public final void rateApp() {
		openMarket(com.quaberix.flexcoder2.util.AppUtils.getPackageName(this));
	}

	/**
	 * Tries a plain integer first. Otherwise the suffix picks the rule: "%w" scales by the width,
	 * "%h" goes through scaleHeight, "%dw" uses the shorter side and "%dh" the longer one.
	 * Example: "250" gives 250, and "10%dw" on 1080×1920 gives 10 × 1080 / getWidthOption2(). An
	 * unknown suffix, a bad number or a null argument returns 0.
	 */
	public final int parseDimension(String dimension) {
		int rv = 0;
		try {
			rv = Integer.parseInt(dimension);
		} catch (Exception e) {
			// relative dimensions
			try {
				if (dimension.endsWith("%w")) {
					rv = screenWidth * Integer.parseInt(dimension.substring(0, dimension.length() - 2)) / AppUtils.getMaxDimension();
				} else if (dimension.endsWith("%h")) {
					rv = scaleHeight(Integer.parseInt(dimension.substring(0, dimension.length() - 2)));
				} else if (dimension.endsWith("%dw")) {
					int dwValue = Integer.parseInt(dimension.substring(0, dimension.length() - 3));
					if (screenWidth > screenHeight) {
						rv = dwValue * screenHeight / AppUtils.getWidthOption2();
					} else {
						rv = dwValue * screenWidth / AppUtils.getWidthOption2();
					}
				} else if (dimension.endsWith("%dh")) {
					int dhValue = Integer.parseInt(dimension.substring(0, dimension.length() - 3));
					if (screenWidth < screenHeight) {
						rv = dhValue * screenHeight / AppUtils.getWidthOption3();
					} else {
						rv = dhValue * screenWidth / AppUtils.getWidthOption3();
					}
				}
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
		return rv;
	}

	public final void dialPhone(String phoneNumber) {
		try {
			// ACTION_CALL places the call directly instead of opening the dialer; a missing
			// handler is silently ignored.
			Intent dialerIntent = new Intent(Intent.ACTION_CALL);
			dialerIntent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(dialerIntent);
		} catch (ActivityNotFoundException activityException) {
		}
	}

	public final void shareText(String text) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(shareIntent, "Share using"));
	}

	public final void showChoiceDialog(ShowChoiceAction choice, String title, String text, String okButton, String cancelButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(text);
		// Not cancelable, so the dialog closes only through one of its two buttons, and each
		// button's listener receives the choice.
		builder.setCancelable(false);
		builder.setPositiveButton(okButton, new OkClickListener(this, choice));
		builder.setNegativeButton(cancelButton, new CancelClickListener(this, choice));
		builder.create().show();
	}

	public final void showConfirmDialog(ShowAlertAction alert, String title, String text, String okButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(text);
		builder.setCancelable(false);
		builder.setPositiveButton(okButton, new ConfirmClickListener(this, alert));
		builder.create().show();
	}

	public final void showListDialog(String[] texts, String title, IndexedTextCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		// The listener gets the texts array so it can turn the chosen index into its text for the
		// callback.
		builder.setItems(texts, new SelectionListener(this, callback, texts));
		builder.create();
		builder.show();
	}

	public final void setMessageListener(StringCallback callback) {
		messageListener = callback;
	}

	/**
	 * Runs DialogRunnable on a new plain thread and returns at once; nothing is returned to the
	 * caller.
	 */
	public final void runAsync(String id, String passive) {
		try {
			Thread thread = new Thread(new DialogRunnable(this, passive, id));
			thread.start();
		} catch (Exception ex) {
		}
	}

	public final void sendToListener(String data) {
		// With the notification flag on, the data goes to messageListener and is dropped if no
		// listener is set; otherwise OpenFileRunnable is posted to the UI thread.
		if (DisplayBroadcaster.notificationsEnabled) {
			if (messageListener != null) {
				messageListener.deliver(data);
			}
		} else {
			DynamicActivity.instance.runOnUiThread(new OpenFileRunnable(this, data));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The sizes come from getScreenWidth and getScreenHeight, which apply the page's
		// orientation swap; if there is no current page, the exception is swallowed.
		try {
			// refresh screen
			PageManager.instance.getCurrentPage().setSize(getScreenWidth(), getScreenHeight());
			PageManager.instance.getCurrentPage().parent.setSize(getScreenWidth(), getScreenHeight());

			// refresh children and show the page again, so that they are placed for the new size
			PageManager.instance.getCurrentPage().refreshLayout();
		} catch (Exception e) {
		}
	}

	public final void showStatus(String message) {
		instance.runOnUiThread(new ShowDownloadRunnable(this, message));
	}

	/**
	 * The duration is in seconds and falls back to 30 when the string is not an integer, so "abc"
	 * gives 30. Quality 0 asks for low-quality video, and the result returns with request code 2.
	 */
	public final void recordVideo(ItemBase request, String durationString) {
		try {
			videoRequest = (VideoCaptureItem) request;
		} catch (Exception e) {
			StackTraces.stackTraceToString(e);
			FlexLog.e();
		}

		int maxDuration = 30;

		try {
			maxDuration = Integer.parseInt(durationString);
		} catch (Exception e) {
			StackTraces.stackTraceToString(e);
			FlexLog.e();
		}

		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDuration);
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 2048);
		startActivityForResult(intent, 2);
	}

	/**
	 * Opens a chooser for any video; the result returns with request code 3.
	 */
	public final void pickVideo(ItemBase request) {
		try {
			videoRequest = (VideoCaptureItem) request;
		} catch (Exception e) {
			StackTraces.stackTraceToString(e);
			FlexLog.e();
		}

		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Video"), 3);
	}

	@Override
	public void onBackPressed() {
		PageManager.instance.refreshPage();
	}

	/**
	 * Builds the font and bitmap caches and a new settings list, then initialises PageManager with
	 * the application context and hides its menu.
	 */
	public final void initManagers() {
		new FontCache();
		new BitmapCache();

		appSettings = new ResourceList();

		PageManager.init(getApplicationContext());
		PageManager.hideMenu();
	}

	public final void openMarket(String appPackageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
		// NO_HISTORY keeps the market screen out of the back stack once the user leaves it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(intent);
	}

	public final void setRegistrationId(String id) {
		registrationId = id;
	}

	/**
	 * Never returns null; an empty string stands for "not registered yet".
	 */
	public final String getRegistrationId() {
		return registrationId != null ? registrationId : "";
	}

	public final SidePanelController getLayoutManager() {
		return layoutManager;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (imageLoader != null) {
			imageLoader.setPaused(true);
			imageLoader.flushCache();
		}

		try {
			PageManager.instance.getCurrentPage().onDetach();
		} catch (Exception e) {
		}

		isAlive = true;
		isResumed = false;

		ActivityTracker.removeForeground();
	}

	/**
	 * Hook called from onCreate once the content layout exists; empty here.
	 */
	protected void onContentReady(RelativeLayout root) {
	}

	@Override
	public void onResume() {
		super.onResume();

		if (imageLoader != null) {
			imageLoader.setPaused(false);
		}

		try {
			PageManager.instance.getCurrentPage().onAttach();
		} catch (Exception e) {
			StackTraces.stackTraceToString(e);
			FlexLog.e();
		}

		isAlive = true;
		isResumed = true;
	}

	@Override
	protected void onDestroy() {
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}

		unregisterReceiver(receiver);
		GCMRegistrar.b(getApplicationContext());

		if (imageLoader != null) {
			imageLoader.closeCache();
		}

		// Release Managers
		AppConfig.resetInstance();
		RequestClient.reset();
		ConfigLoader.reset();
		PropertyStore.resetInstance();
		CounterStore.release();
		TableRegistry.release();
		ElementStore.resetInstance();
		TableDatabase.resetInstance();
		FileStore.resetInstance();
		ItemRegistry.reset();

		isAlive = false;
		isResumed = false;

		ActivityTracker.removeOpen();
		ActivityTracker.removeForeground();

		PageManager.instance = null;

		super.onDestroy();
	}

	/**
	 * A field initializer, so the receiver already exists when onCreate registers it.
	 */
	private final BroadcastReceiver receiver = new DynamicActivityReceiver(DynamicActivity.this);
}
