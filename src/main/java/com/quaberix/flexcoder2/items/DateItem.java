/*
 * Provides a date field with a picker that keeps day, month and year as separate integers and
 * renders them through a `format` pattern. Text or XML input is parsed into those fields by
 * `setText`, then shown again as `formatDate` output. The editor is made non-focusable and opens a
 * picker dialog on click. The dialog is shared by all date items and is created once, so the item
 * being edited is tracked in the static `current`. `DateSetListener` writes the picked date back
 * to `current` and fires onChange only when the date changed.
 */
package com.quaberix.flexcoder2.items;

import android.app.DatePickerDialog;
import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.AppUtils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DateItem extends EditItemBase {
	public String format = "dd/mm/yyyy";
	int day, month, year;
	char separator = '/';

	private DateItem self2;
	private static DatePickerDialog datePickerDialog;
	private static DatePickerDialog.OnDateSetListener dateSetListener;
	private String dateText;

	static DateItem current;

	public DateItem(Context context, PageLayout parent, int id) {
		super(context, parent, id);
		typeName = TYPE_DATE_TIME;
		self2 = this;
		dateSetListener = new DateSetListener(this);
	}

	/**
	 * Replaces dd, then mm, then yyyy in the format pattern; the year is written in full, so 2023
	 * becomes "2023".
	 */
	private String formatDate() {
		String text = AppUtils.replaceAllOccurrences(format, "dd",
				AppUtils.twoDigits(day));
		text = AppUtils
				.replaceAllOccurrences(text, "mm", AppUtils.twoDigits(month));
		text = AppUtils.replaceAllOccurrences(text, "yyyy", "" + year);
		return text;
	}

	@Override
	public final String resolveProperty(String name) {
		// Value is the date, so it is answered here before the base class's plain value.
		String result = name.compareTo(VALUE) == 0 ? null : super.resolveProperty(name);
		// The base class answers first for every name except VALUE. DAY, MONTH and YEAR are
		// computed only when it returns null, and other unknown names yield null.
		if (result == null) {
			if (name.compareTo(VALUE) == 0) {
				result = formatDate();
			} else if (name.compareTo(DAY) == 0) {
				result = AppUtils.twoDigits(day);
			} else if (name.compareTo(MONTH) == 0) {
				result = AppUtils.twoDigits(month);
			} else if (name.compareTo(YEAR) == 0) {
				result = "" + year;
			}
		}
		return result;
	}

	@Override
	public final void readXml(Node node) {
		String name;
		String value;
		NodeList nodes = node.getChildNodes();
		NamedNodeMap attributes;
		for (int i = 0; i < nodes.getLength(); i++) {
			node = nodes.item(i);
			if (node.getNodeName().compareTo("PROPERTY") == 0) {
				attributes = node.getAttributes();
				name = attributes.getNamedItem("Name").getNodeValue();
				value = attributes.getNamedItem("Value").getNodeValue();
				// Properties apply in document order, so a Date read before a Format is rendered
				// with the old format and is not re-rendered when the Format arrives.
				if (name.compareTo("Date") == 0) {
					setDate(value);
				} else if (name.compareTo("Format") == 0) {
					try {
						if (value == null || value.compareTo("") == 0)
							continue;
						format = value;
						// The first of '/', '-' or '.' found in the pattern becomes the separator,
						// so "yyyy-mm-dd" gives '-'. A pattern containing none of them keeps the
						// previous separator.
						if (value.indexOf("/") != -1) {
							separator = '/';
						} else if (value.indexOf("-") != -1) {
							separator = '-';
						} else if (value.indexOf(".") != -1) {
							separator = '.';
						}
					} catch (Exception ex) {

					}
				} else
					super.readXml(node);
			}
		}
		applyPadding();
	}

	@Override
	public final boolean setProperty(String name, String value) {
		// a property already handled by the base class is reported as handled here
		if (name.compareTo(VALUE) != 0 && super.setProperty(name, value))
			return true;
		if (name.compareTo(VALUE) == 0) {
			this.setDate(value);
		} else if (name.compareTo(DAY) == 0) {
			// Setting DAY, MONTH or YEAR alone updates the field but not the displayed text. An
			// unparsable value is ignored, yet the property is still reported as handled.
			try {
				day = Integer.parseInt(value);
			} catch (Exception ex) {
			}
		} else if (name.compareTo(MONTH) == 0) {
			try {
				month = Integer.parseInt(value);
			} catch (Exception ex) {
			}
		} else if (name.compareTo(YEAR) == 0) {
			try {
				year = Integer.parseInt(value);
			} catch (Exception ex) {
			}
		} else
			return false;
		return true;
	}

	@Override
	public final void setText(String value) {
		try {
			// The value needs exactly three parts split on '/', '-' or '.', tried in that order.
			// All three parts are parsed before any field is assigned, so a non-numeric part
			// leaves the date unchanged and skips the redraw.
			String[] parts = AppUtils.splitOnChar(value, '/');
			if (parts.length != 3)
				parts = AppUtils.splitOnChar(value, '-');
			if (parts.length != 3)
				parts = AppUtils.splitOnChar(value, '.');
			if (parts.length == 3) {
				int yay = Integer.parseInt(parts[0].trim());
				int yay2 = Integer.parseInt(parts[1].trim());
				int yay3 = Integer.parseInt(parts[2].trim());
				day = Integer.parseInt(parts[0].trim());
				month = yay2;
				// the larger of the outer parts is taken as the year
				if (yay > yay3) {
					year = yay;
					day = yay3;
				} else {
					year = yay3;
					day = yay;
				}
			}
			// Also runs when the split did not yield three parts, so the text is redrawn from the
			// unchanged fields.
			super.setText(formatDate());
		} catch (Exception ex) {

		}
	}

	public final void setDate(String value) {
		try {
			setText(value);
			// `setText` swallows its own failures, so the raw string is stored here even when it
			// did not parse.
			dateText = value;
		} catch (Exception ex) {

		}
	}

	@Override
	public final void onInit() {
		// Making the editor unfocusable keeps the soft keyboard from opening, so a tap goes to the
		// click listener and opens the picker.
		if (editor != null) {
			editor.setFocusable(false);
			editor.setFocusableInTouchMode(false);
			editor.setOnClickListener(new DateClickListener(this));
			editor.setOnFocusChangeListener(new DateFocusListener(this));
		}
	}

	public final void showDatePicker() {
		onTouch();
		hideKeyboard();
		// The static dialog was built with one item's listener, so `current` is what tells that
		// listener which item to update.
		current = self2;
		// The shared dialog is created only once. `updateDate` then resets it to this item's date,
		// with the month shifted to the 0-based numbering `DatePickerDialog` uses.
		if (datePickerDialog == null)
			datePickerDialog = new DatePickerDialog(DynamicActivity.instance,
					dateSetListener, year, month - 1, day);
		datePickerDialog.updateDate(year, month - 1, day);
		System.out.println("date : " + this.id + "." + year + "." + month);
		DynamicActivity.instance.showCustomDialog(datePickerDialog);
	}
}
