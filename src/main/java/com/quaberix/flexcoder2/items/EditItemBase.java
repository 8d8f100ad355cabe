/*
 * Base for editable page items that pair an EditText with an icon ImageView, both added as
 * children of the item. The constructor sizes the item to the screen width and hands InitViewTask
 * to the UI thread; that task creates the editor and icon and then calls onInit. Until it has run,
 * editor is null, so methods either check for null or send the work to a UI-thread task. Text,
 * padding, line count and icon layout all go through Runnable tasks that read the fields this
 * class shares with them.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.BitmapCache;
import com.quaberix.flexcoder2.config.FontCache;
import com.quaberix.flexcoder2.data.SettingsStore;
import com.quaberix.flexcoder2.util.AppUtils;

public abstract class EditItemBase extends ItemBase {
	public String text;
	public String hint = "";
	public int styleId2 = -1;
	public SettingsStore style2;
	protected EditText editor;
	public String fontName;
	public String textColor = "#ffffff";
	public ImageView iconView;
	protected EditItemBase self;

	public EditItemBase(Context context, PageLayout parent, int index) {
		super(context, parent, index);

		this.setSize(DynamicActivity.instance.getScreenWidth(), LayoutParams.WRAP_CONTENT);
		self = this;

		DynamicActivity.instance.runOnUiThread(new InitViewTask(this));
		// If the editor does not exist yet, only the base style is loaded here;
		// EditTextItem.onInit calls loadStyle again once the editor is built.
		this.loadStyle(1);
	}

	@Override
	public void initialize() {
		super.initialize();
		this.updateLines();
	}

	@Override
	public final void loadStyle(int id) {
		super.loadStyle(id);

		// editor is null until InitViewTask has run. After that, font, colour and size come from
		// styleClass, with the size fitted to the loaded typeface.
		if (editor != null) {
			Typeface tp = FontCache.instance.loadTypeface(styleClass);
			editor.setTypeface(tp);
			editor.setTextColor(getColor());
			editor.setTextSize(com.quaberix.flexcoder2.config.AppUtils.textSizeToFit(parseFontSize(styleClass), tp));
		}
	}

	public void setText(String text1) {
		this.text = text1;
		// The field is stored before the task is queued so the task reads this value; if the
		// editor does not exist yet, only the field keeps the text.
		DynamicActivity.instance.runOnUiThread(new SetTextTask(this));
	}

	@Override
	public final int getWidth2() {
		return width;
	}

	@Override
	public final int getHeight2() {
		return 90;
	}

	public void onInit() {

	}

	@Override
	public void onFocus() {
		super.onFocus();
	}

	@Override
	public final void onBlur() {
		super.onBlur();
	}

	@Override
	public final void refreshBackground() {
		super.refreshBackground();
		// src stays null when there is no style, and then no icon task is queued; any exception
		// here is swallowed.
		ImageSource src = null;

		try {
			if (this.style != null) {
				SettingsStore st = this.style;
				if (AppUtils.isNotNull(st.iconImage)) {
					// The style's icon image is reloaded before use.
					st.iconImage.reload();
				}
				src = st.iconImage;
			}

			if (src != null) {
				// The drawable is looked up on the calling thread; only the layout and the image
				// assignment run on the UI thread.
				Drawable d = BitmapCache.instance.getDrawable(src.sourceId);
				DynamicActivity.instance.runOnUiThread(new IconLayoutTask(this, d));
			}
		} catch (Exception e) {
		}
	}

	public final void applyPadding() {
		DynamicActivity.instance.runOnUiThread(new PaddingTask(this));
	}

	public final void updateLines() {
		DynamicActivity.instance.runOnUiThread(new LinesTask(this));
	}

	public final void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) DynamicActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Before InitViewTask has run, the null editor makes this throw, and the exception is
			// only printed.
			imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final String getText() {
		// Reads the live editor content rather than the text field, so it throws if the editor has
		// not been created.
		return editor.getText().toString();
	}

}
