/*
 * A page item that shows one image and lets the user supply it from the camera, the gallery, or a
 * dialog offering both. startPicking asks DynamicActivity to take or pick an image. loadFile
 * downsamples and rotates an image file, and setImage registers a bitmap as a resource, records a
 * file path, and fires onSuccess or onError on the current action listener. The displayed bitmap
 * comes from an ImageSource: refreshSnapshot derives scalePercent from the view size and posts a
 * SnapshotUpdater to the UI thread. Settings round-trip through readXml/toXml and
 * setProperty/resolveProperty under matching names.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.actions.PrintScreenAction;
import com.quaberix.flexcoder2.actions.ScreenCaptureAction;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.ConfigLoader;
import com.quaberix.flexcoder2.data.ResourceEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PhotoPickerView extends ItemBase {

	/**
	 * Set by refreshSnapshot to the smaller of the width and height ratios. A value of 0 makes
	 * getWidth2/getHeight2 return the raw bitmap size.
	 */
	public int scalePercent = 100;
	private String imageUri = null;

	public Bitmap snapshot;

	/**
	 * Dimension strings resolved through DynamicActivity.parseDimension, which loadFile and
	 * scaleToMaxSize use as size limits.
	 */
	public String maxWidth = "240%w";
	public String maxHeight = "320%w";

	/**
	 * Receives onSuccess/onError. It is replaced on every attachTo or startPicking call.
	 */
	public ActionItem listener;
	public ImageSource source;

	/**
	 * When both useCamera and useGallery are true, a dialog labelled with cameraString and
	 * galleryString appears. CameraChoiceCallback matches the chosen text against cameraString.
	 */
	public Boolean useCamera = true;
	public String cameraString = "";

	public Boolean useGallery = false;
	public String galleryString = "";

	RelativeLayout container;
	/**
	 * Reference to this view, passed by CameraChoiceCallback to DynamicActivity.
	 */
	PhotoPickerView self;

	public PhotoPickerView(Context paramContext, PageLayout paramLayout, int paramInt) {
		super(paramContext, paramLayout, paramInt);
		this.typeName = ItemBase.TYPE_SNAPSHOT;
		source = new ImageSource(-1);
		this.self = this;

		this.setSize(DynamicActivity.instance.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setGravity(Gravity.CENTER);

		this.container = new RelativeLayout(paramContext);
		RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		containerParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(container, containerParam);

		this.setOnClickListener(new PhotoClickListener(this));
	}

	/**
	 * Any exception from setImageRequest is swallowed, and the listener stays set.
	 */
	public final void attachTo(PrintScreenAction paramPrintScreenAction) {
		listener = paramPrintScreenAction;
		try {
			DynamicActivity.instance.setImageRequest(this);
		} catch (Exception e) {
		}
	}

	public final void startPicking(ScreenCaptureAction paramScreenCaptureAction) {
		listener = paramScreenCaptureAction;
		// With neither source enabled, nothing starts and the listener receives no event.
		if (useCamera && useGallery) {
			final String[] options = new String[2];
			options[0] = cameraString;
			options[1] = galleryString;

			final CameraChoiceCallback callback = new CameraChoiceCallback(this);

			// The dialog has an empty title, and the chosen label goes to CameraChoiceCallback.
			DynamicActivity.instance.showListDialog(options, "", callback);
		} else {
			if (useCamera) {
				DynamicActivity.instance.takePhoto(this);
			} else if (useGallery) {
				DynamicActivity.instance.pickImage(this);
			}
		}
	}

	/**
	 * Shrinks the bitmap, keeping its aspect ratio, until both sides fit the limits; it never
	 * enlarges. For example, 1000x500 with both limits at 400 gives xPercent 250 and yPercent 125,
	 * so maxScal is 250 and the result is 400x200. A limit resolving to 0 throws
	 * ArithmeticException.
	 */
	public final Bitmap scaleToMaxSize(Bitmap paramBitmap) {
		int i = paramBitmap.getWidth();
		int j = paramBitmap.getHeight();

		int xPercent = i * 100 / DynamicActivity.instance.parseDimension(maxWidth);
		int yPercent = j * 100 / DynamicActivity.instance.parseDimension(maxHeight);

		int maxScal = xPercent > yPercent ? xPercent : yPercent;

		if (maxScal > 100) {
			i = i * 100 / maxScal;
			j = j * 100 / maxScal;
		}

		return Bitmap.createScaledBitmap(paramBitmap, i, j, false);
	}

	public final void loadFile(File paramFile) {
		try {
			FileInputStream filetream = new FileInputStream(paramFile);
			BitmapFactory.Options option = new BitmapFactory.Options();
			// The first pass decodes only the bounds, reading the size without allocating pixels.
			// The stream is closed and reopened for the real decode.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(filetream, null, option);
			filetream.close();

			int i = option.outWidth;
			int j = option.outHeight;

			int xPercent = i * 100 / DynamicActivity.instance.parseDimension(maxWidth);
			int yPercent = j * 100 / DynamicActivity.instance.parseDimension(maxHeight);

			int maxScal = xPercent > yPercent ? xPercent : yPercent;

			// Uses the same target-size rule as scaleToMaxSize.
			if (maxScal > 100) {
				i = i * 100 / maxScal;
				j = j * 100 / maxScal;
			}

			option.inSampleSize = AppUtils.calculateInSampleSize(option, i, j);
			// One is added to AppUtils' result, so decoding subsamples more coarsely.
			// BitmapFactory rounds inSampleSize down to a power of two.
			option.inSampleSize = option.inSampleSize + 1;
			option.inJustDecodeBounds = false;

			FileInputStream filetream_v2 = new FileInputStream(paramFile);
			Bitmap scaledBitmap = BitmapFactory.decodeStream(filetream_v2, null, option);
			filetream_v2.close();

			Uri offlineUri = Uri.fromFile(paramFile);

			Bitmap rotatedBitmap = null;
			try {
				ExifInterface exif = new ExifInterface(offlineUri.getPath());
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);

				// Only the 90, 180 and 270 rotation tags change the angle. Any other tag keeps 0,
				// and a copy is still made.
				int rotationAngle = 0;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
					rotationAngle = 90;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
					rotationAngle = 180;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
					rotationAngle = 270;
				Matrix matrix = new Matrix();

				if (orientation != ExifInterface.ORIENTATION_UNDEFINED)
					matrix.preRotate(rotationAngle);
				// For 90 and 270 the rotation swaps width and height; filtering is on.
				rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
						scaledBitmap.getHeight(), matrix, true);
			} catch (Exception e1) {
				// If reading EXIF throws, setImage receives the unrotated bitmap.
				e1.printStackTrace();
				rotatedBitmap = scaledBitmap;
			}

			setImage(rotatedBitmap, null);
		} catch (FileNotFoundException localFileNotFoundException) {
		} catch (IOException localIOException) {
		}
	}

	public final void setImage(Bitmap paramBitmap, String paramString) {
		try {
			// The bitmap is added to appSettings under -1 and the entry is flagged deleted. Its
			// returned id becomes this view's resource, which redraws the snapshot.
			ResourceEntry localResourceEntry = DynamicActivity.instance.appSettings.add(-1, paramBitmap);
			localResourceEntry.deleted = true;
			setResourceId(localResourceEntry.getId());
			String str = "";
			// Without a source string, the bitmap is inserted into MediaStore images under a
			// date-and-time title, and the path of the new entry is kept. With a source string,
			// only the path of that Uri is kept.
			if (paramString == null) {
				Uri localUri = Uri.parse(MediaStore.Images.Media.insertImage(
						DynamicActivity.instance.getContentResolver(), paramBitmap, AppUtils.getDateString() + " "
								+ AppUtils.getTimeString(), "Flexcoder tmp"));
				str = AppUtils.getPathFromUri(localUri);
				this.imageUri = str;
			} else {
				this.imageUri = AppUtils.getPathFromUri(Uri.parse(paramString));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// No image was stored, so the listener hears of a failure, not a success.
			notifyCancelled();
			return;
		}

		// Reached only when storing the image succeeded.
		if (this.listener != null)
			this.listener.runEvent(EventBinding.onSuccess);
	}

	@Override
	public final void readXml(Node paramNode) {
		// Only PROPERTY children are read, and each must carry Name and Value attributes. Unknown
		// names go to ItemBase.readXml. ResourceId also loads the source details from the same
		// element and redraws.
		NodeList localNodeList = paramNode.getChildNodes();
		for (int i = 0; i < localNodeList.getLength(); i++) {
			Node localNode = localNodeList.item(i);
			if (localNode.getNodeName().compareTo("PROPERTY") != 0)
				continue;
			String str1 = localNode.getAttributes().getNamedItem("Name").getNodeValue();
			String str2 = localNode.getAttributes().getNamedItem("Value").getNodeValue();
			if (str1.compareTo("ResourceId") == 0) {
				setResourceId(Integer.parseInt(str2));
				source.readFromXml(localNode);
				refreshSnapshot();
				updateLayout();
			} else if (str1.compareTo("MaxWidth") == 0) {
				maxWidth = str2;
			} else if (str1.compareTo("MaxHeight") == 0) {
				maxHeight = str2;
			} else if (str1.compareTo("UseCamera") == 0) {
				useCamera = Boolean.parseBoolean(str2);
			} else if (str1.compareTo("UseGallery") == 0) {
				useGallery = Boolean.parseBoolean(str2);
			} else if (str1.compareTo("CameraString") == 0) {
				cameraString = str2;
			} else if (str1.compareTo("GalleryString") == 0) {
				galleryString = str2;
			} else {
				super.readXml(localNode);
			}
		}
	}

	public final int getMaxHeightPixels() {
		return DynamicActivity.instance.parseDimension(maxHeight);
	}

	public final int getMaxWidthPixels() {
		return DynamicActivity.instance.parseDimension(maxWidth);
	}

	/**
	 * A cancelled pick, like an image that setImage could not store, is reported as onError.
	 */
	public final void notifyCancelled() {
		if (this.listener != null) {
			this.listener.runEvent(EventBinding.onError);
		}
	}

	@Override
	public final void onTouch() {
		super.onTouch();
		// Passing null clears any listener left from an earlier pick, so a tap-started pick
		// reports to no action.
		startPicking((ScreenCaptureAction) null);
	}

	/**
	 * scalePercent is the smaller ratio of view size to bitmap size. A 200x100 bitmap in a 400x400
	 * view gives 200 and 400, so 200, and the image is shown at 400x200. With no bitmap, only the
	 * container background is cleared and scalePercent keeps its old value.
	 */
	private void refreshSnapshot() {
		snapshot = source.getBitmap();
		if (snapshot != null) {
			int i = snapshot.getWidth();
			int j = snapshot.getHeight();
			System.out.println("Snapshot image size : " + i + " - " + j);

			int viewWidth = width;
			int viewHeight = height;

			int xPercent = viewWidth * 100 / i;
			int yPercent = viewHeight * 100 / j;

			scalePercent = xPercent < yPercent ? xPercent : yPercent;

			updateLayout();

			DynamicActivity.instance.runOnUiThread(new SnapshotUpdater(this));
		} else {
			container.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * -1 means no resource and leaves the source and snapshot unchanged.
	 */
	private void setResourceId(int paramInt) {
		if (paramInt != -1) {
			source.setSourceId(paramInt);
			refreshSnapshot();
		}
	}

	@Override
	public final boolean setProperty(String paramString1, String paramString2) {
		if (super.setProperty(paramString1, paramString2))
			return true;
		if (paramString1.compareTo(ItemBase.RESOURCE) == 0) {
			this.source.parseSource(paramString2);
			refreshSnapshot();

			updateLayout();
			return true;
		}
		if (paramString1.compareTo(ItemBase.DATA) == 0) {
			if ((paramString2 == null) || (paramString2.compareTo("") == 0)
					|| (paramString2.compareTo("null") == 0)) {
				snapshot = null;
				return true;
			}
			return true;
		}
		if (paramString1.compareTo(ItemBase.MAX_WIDTH) == 0) {
			maxWidth = paramString2;
			return true;
		}

		if (paramString1.compareTo(ItemBase.MAX_HEIGHT) == 0) {
			maxHeight = paramString2;
			return true;
		}

		if (paramString1.compareTo(ItemBase.USE_CAMERA) == 0) {
			// parseBoolean gives false for anything but a case-insensitive "true", including null.
			useCamera = Boolean.parseBoolean(paramString2);
			return true;
		}

		if (paramString1.compareTo(ItemBase.USE_GALLERY) == 0) {
			useGallery = Boolean.parseBoolean(paramString2);
			return true;
		}

		if (paramString1.compareTo(ItemBase.CAMERA_STRING) == 0) {
			cameraString = paramString2;
			return true;
		}

		if (paramString1.compareTo(ItemBase.GALLERY_STRING) == 0) {
			galleryString = paramString2;
			return true;
		}

		return false;
	}

	@Override
	public final String resolveProperty(String paramString) {
		String str = super.resolveProperty(paramString);
		if (str != null)
			return str;
		if (paramString.compareTo(ItemBase.RESOURCE) == 0) {
			str = source.serialize();
		} else if (paramString.compareTo(ItemBase.DATA) == 0) {
			// Each read with a stored path re-registers the attachment. For example, the path
			// /sdcard/a.jpg gives the key "[*!/sdcard/a.jpg".
			if ((this.imageUri == null) || (this.imageUri.compareTo("") == 0)) {
				str = "";
			} else {
				// register the picked file as an attachment and return its reference key
				ConfigLoader.getInstance().addAttachment("[*!" + this.imageUri, this.imageUri);
				str = "[*!" + this.imageUri;
			}
		} else if (paramString.compareTo(ItemBase.MAX_WIDTH) == 0) {
			str = maxWidth;
		} else if (paramString.compareTo(ItemBase.MAX_HEIGHT) == 0) {
			str = maxHeight;
		} else if (paramString.compareTo(ItemBase.USE_CAMERA) == 0) {
			str = useCamera + "";
		} else if (paramString.compareTo(ItemBase.USE_GALLERY) == 0) {
			str = useGallery + "";
		} else if (paramString.compareTo(ItemBase.CAMERA_STRING) == 0) {
			str = cameraString;
		} else if (paramString.compareTo(ItemBase.GALLERY_STRING) == 0) {
			str = galleryString;
		}
		return str;
	}

	@Override
	public final String getProperty(String paramString) {
		// RESOURCE returns the resolved path from ImageSource, unlike resolveProperty, which
		// returns its serialized form. With no source, the call falls through to ItemBase.
		if (paramString.compareTo(ItemBase.RESOURCE) == 0) {
			if (source != null) {
				return source.getResolvedPath();
			}
		}
		return super.getProperty(paramString);
	}

	@Override
	public final void initialize() {
		// Redraws after base initialization so the stored source is shown.
		super.initialize();
		refreshSnapshot();
	}

	@Override
	public final Element toXml(Document paramDocument, Element paramElement) {
		Element localElement;
		Element itemElement = super.toXml(paramDocument, paramElement);

		localElement = paramDocument.createElement("PROPERTY");
		localElement.setAttribute("Name", "ResourceId");
		localElement.setAttribute("Value", new StringBuilder(String.valueOf(source.sourceId)).toString());
		source.writeToXml(localElement);
		itemElement.appendChild(localElement);

		localElement = paramDocument.createElement("PROPERTY");
		localElement.setAttribute("Name", "MaxWidth");
		localElement.setAttribute("Value", maxWidth);
		itemElement.appendChild(localElement);

		localElement = paramDocument.createElement("PROPERTY");
		localElement.setAttribute("Name", "MaxHeight");
		localElement.setAttribute("Value", maxHeight);
		itemElement.appendChild(localElement);

		localElement = paramDocument.createElement("PROPERTY");
		localElement.setAttribute("Name", "UseCamera");
		localElement.setAttribute("Value", useCamera + "");
		itemElement.appendChild(localElement);

		localElement = paramDocument.createElement("PROPERTY");
		localElement.setAttribute("Name", "UseGallery");
		localElement.setAttribute("Value", useGallery + "");
		itemElement.appendChild(localElement);

		localElement = paramDocument.createElement("PROPERTY");
		localElement.setAttribute("Name", "CameraString");
		localElement.setAttribute("Value", cameraString);
		itemElement.appendChild(localElement);

		localElement = paramDocument.createElement("PROPERTY");
		localElement.setAttribute("Name", "GalleryString");
		localElement.setAttribute("Value", galleryString);
		itemElement.appendChild(localElement);

		return itemElement;
	}

	@Override
	public final int getWidth2() {
		// The displayed size is the snapshot scaled by scalePercent: 300 wide at 50 gives 150.
		// With no snapshot, 20 is reported.
		if (snapshot != null) {
			if (scalePercent == 0) {
				return snapshot.getWidth();
			}
			return snapshot.getWidth() * scalePercent / 100;
		}
		return 20;
	}

	@Override
	public final int getHeight2() {
		if (snapshot != null) {
			if (scalePercent == 0) {
				return snapshot.getHeight();
			}
			return snapshot.getHeight() * scalePercent / 100;
		}
		return 20;
	}
}
