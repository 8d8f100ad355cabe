/*
 * Single edit-box page item that reads its text, input type, maximum length, hint and hint style
 * from PROPERTY elements and writes text, type and maximum length back out. It binds its text to a
 * data row through the placeholder template kept in text2. readXml calls applyTextFormat directly,
 * and setCurrentRow runs it through TextFormatTask; it sets the editor's length filter, hint and
 * keyboard type. onInit repeats that once the editor exists and attaches the text, focus and click
 * listeners. The static current field holds the last focused instance so hideActiveKeyboard can
 * close its keyboard.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.FontCache;
import com.quaberix.flexcoder2.config.PropertyStore;
import com.quaberix.flexcoder2.data.Row;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class EditTextItem extends EditItemBase {
	private int maxLength;
	private String inputType = "";
	/**
	 * Set by onFocus and read by hideActiveKeyboard.
	 */
	public static EditTextItem current = null;
	// Text as loaded from the layout; may contain "[...]" placeholders bound to a row
	public String text2;

	public EditTextItem(Context context, PageLayout parent, int index) {
		super(context, parent, index);
		this.typeName = TYPE_EDIT_BOX;
	}

	public static void hideActiveKeyboard() {
		// Both the page's current item and the last focused edit box are checked; when they are
		// the same item, hideKeyboard runs twice.
		if (PageLayout.current != null && PageLayout.current instanceof EditTextItem) {
			((EditTextItem) PageLayout.current).hideKeyboard();
		}

		if (EditTextItem.current != null) {
			EditTextItem.current.hideKeyboard();
		}
	}

	@Override
	public final String resolveProperty(String key) {
		String ret = super.resolveProperty(key);

		// The editor's current text is used only when the base class has no value for
		// TEXT.
		if (ret == null && key.compareTo(TEXT) == 0) {
			ret = getText();
		}

		return ret;
	}

	@Override
	public final Element toXml(Document doc, Element parent) {
		// The three properties are appended after what the base class wrote; Text is the live
		// editor content, so the editor must already exist.
		Element e = super.toXml(doc, parent);

		Element elm = doc.createElement("PROPERTY");
		elm.setAttribute("Name", "Text");
		elm.setAttribute("Value", this.getText());
		e.appendChild(elm);

		elm = doc.createElement("PROPERTY");
		elm.setAttribute("Name", "Type");
		elm.setAttribute("Value", "" + this.inputType);
		e.appendChild(elm);

		elm = doc.createElement("PROPERTY");
		elm.setAttribute("Name", "MaxCharSize");
		// An unset maximum is written as 0, which applyTextFormat reads as no limit.
		elm.setAttribute("Value", "" + this.maxLength);
		e.appendChild(elm);

		return e;
	}

	@Override
	public final void setCurrentRow(Row row) {
		// Formatting is queued before setText queues its SetTextTask, so the editor is set up
		// before the new text arrives.
		DynamicActivity.instance.runOnUiThread(new TextFormatTask(this));

		if (row == null) {
			// With no row, the text is cleared only when both the layout text and the shown text
			// still contain "[". Plain text stays. text2 is set only by a "Text" property in
			// readXml.
			if (text2 != null && text2.indexOf("[") >= 0 && getText().indexOf("[") >= 0) {
				setText("");
			}
		} else {
			super.setCurrentRow(row);
			// The text is rebuilt from the stored template text2 on each call, not from the text
			// currently shown.
			setText(resolveTemplate(row, text2));
		}
	}

	@Override
	public final void readXml(Node nod) {
		NodeList children = nod.getChildNodes();
		// Only PROPERTY children are handled; keys not matched here are passed to the base readXml
		// one PROPERTY node at a time.
		for (int i = 0; i < children.getLength(); i++) {
			Node nod1 = children.item(i);

			if (nod1.getNodeName().compareTo("PROPERTY") == 0) {
				// A PROPERTY without a Name or Value attribute gives a null from getNamedItem, and
				// the resulting exception leaves readXml.
				String keyName = nod1.getAttributes().getNamedItem("Name").getNodeValue();
				String keyVal = nod1.getAttributes().getNamedItem("Value").getNodeValue();

				if (keyName.compareTo("Text") == 0) {

					this.setText(keyVal);
					// text2 keeps the raw template, while setText shows it unchanged until a row
					// is bound.
					text2 = keyVal;

				} else if (keyName.compareTo("Type") == 0) {

					this.inputType = keyVal;

				} else if (keyName.compareTo("MaxCharSize") == 0) {

					// A non-numeric MaxCharSize throws NumberFormatException out of readXml.
					this.maxLength = Integer.parseInt(keyVal);

				} else if (keyName.compareTo(HOLDER_TEXT) == 0) {
					hint = keyVal;
				} else if (keyName.compareTo(HOLDER_CSS_ID) == 0) {
					styleId2 = Integer.parseInt(keyVal);
					// When the id matches no style, the style registered for this item's type is
					// used instead.
					style2 = PropertyStore.getInstance().findById(styleId2);
					if (style2 == null) {
						style2 = PropertyStore.getInstance().findByOwnerType(typeName);
					}

					if (style2 != null && style2.getValue(PropertyStore.textFontKey) != null) {
						String fontStr = style2.getValue(PropertyStore.textFontKey);

						if (fontStr != null) {
							try {
								this.fontName = fontStr;
							} catch (Exception e) {
							}
						}

						String colorStr = style2.getValue(PropertyStore.textColorKey);

						if (colorStr != null) {
							try {
								// The value is read as hex and written as six digits, for example
								// "ff00" becomes "#00ff00"; an invalid value keeps the previous
								// colour.
								textColor = String.format("#%06x", Integer.valueOf(colorStr, 16));
							} catch (Exception e) {
							}
						}
					}

				} else {
					super.readXml(nod1);
				}
			}
		}

		// Runs after the loop because the filter, hint and keyboard type depend on several
		// properties read together.
		applyTextFormat();
	}

	@Override
	public final boolean setProperty(String key, String value) {
		boolean ret = super.setProperty(key, value);

		// Handles TEXT only when the base class did not. The result is true when either set it.
		if (!ret && key.compareTo(TEXT) == 0) {
			this.setText(value);
			ret = true;
		}

		return ret;
	}

	@Override
	public final void onInit() {
		if (editor != null) {
			applyTextFormat();
			// Reapplied here because the constructor's loadStyle may have run before the editor
			// existed.
			loadStyle(getStyleId());

			// Undoes the single-line setting from InitViewTask; LinesTask later caps the line
			// count from the item height.
			editor.setSingleLine(false);
			editor.addTextChangedListener(new TextChangeWatcher(this));
			editor.setOnFocusChangeListener(new FocusChangeHandler(this));
			editor.setOnClickListener(new ClickHandler(this));
		}
	}

	@Override
	public final void onFocus() {
		Log.d("loaddataaction " + EditTextItem.this.getClass().getName(), "..focus set edildi..");

		EditTextItem.current = this;
		super.onFocus();
	}

	public final void applyTextFormat() {
		if (editor != null) {
			applyPadding();
			// 0 means no limit; otherwise the editor's filters are replaced by this single length
			// filter.
			if (maxLength != 0) {
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(maxLength);
				editor.setFilters(FilterArray);
			}

			// The hint font and colour come from style2 when one was loaded, otherwise from the
			// item's own style class.
			if (hint != null && hint.length() > 0) {
				if (style2 != null) {
					Typeface tp = FontCache.instance.loadTypeface(this.fontName);
					editor.setTypeface(tp);
					textColor = null;
					if (textColor == null || textColor.compareTo("") == 0 || textColor.compareTo("#") == 0) {
						if (style2 != null && style2.getValue(PropertyStore.textColorKey) != null) {
							textColor = String.format("#%06x", Integer.valueOf(style2.getValue(PropertyStore.textColorKey), 16));
						} else {
							textColor = "#000000";
						}
					}
					editor.setHintTextColor(Color.parseColor(textColor));
				} else {
					Typeface tp = FontCache.instance.loadTypeface(this.styleClass);
					editor.setTypeface(tp);
					editor.setHintTextColor(getColor());
				}

				editor.setHint(hint);
			}

			if (inputType != null && inputType.compareTo("") != 0) {
				try {
					// Numeric codes pick the keyboard: 0 text, 1 email, 2 and 5 number, 3 phone, 4
					// URI, 65536 password with masked text; any other number leaves the input type
					// as it was.
					switch (Integer.parseInt(inputType)) {
					case 0:
						editor.setInputType(InputType.TYPE_CLASS_TEXT);
						break;
					case 1:
						editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
						break;
					case 2:
						editor.setInputType(InputType.TYPE_CLASS_NUMBER);
						break;
					case 3:
						editor.setInputType(InputType.TYPE_CLASS_PHONE);
						break;
					case 4:
						editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
						break;
					case 5:
						editor.setInputType(InputType.TYPE_CLASS_NUMBER);
						break;
					case 65536:
						editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						editor.setTransformationMethod(PasswordTransformationMethod.getInstance());
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// A non-numeric value lands here: Numeric and Decimal both give a number
					// keyboard, Password gives a masked text field, and any other word is ignored.
					if (inputType.compareTo("Numeric") == 0) {
						editor.setInputType(InputType.TYPE_CLASS_NUMBER);
					} else if (inputType.compareTo("Decimal") == 0) {
						editor.setInputType(InputType.TYPE_CLASS_NUMBER);
					} else if (inputType.compareTo("Password") == 0) {
						editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						editor.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
				}
			}
		}
	}
}
