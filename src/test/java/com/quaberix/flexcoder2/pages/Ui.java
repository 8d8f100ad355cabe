package com.quaberix.flexcoder2.pages;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;

import com.quaberix.flexcoder2.host.Definition.Item;

/** Small pieces of definitions shared by the page and UI action tests. */
final class Ui {

	private Ui() {
	}

	/** Change Value: sets the Text of item obj on page pageId. */
	static String set(int pageId, int obj, String value) {
		return action("Change Value", ref("Assign", pageId, obj, "Text"), text("Source", value));
	}

	/** Change Value: appends the text to the Text of item obj on page pageId, to trace an order of events. */
	static String append(int pageId, int obj, String value) {
		return action("Change Value", ref("Assign", pageId, obj, "Text"),
				computed("Source", action("Concatenate", ref("A", pageId, obj, "Text"), text("B", value))));
	}

	/** A BUTTON at the left edge, row y, that runs the actions when touched. */
	static Item button(int id, int y, String text, String... actions) {
		return item(id, "BUTTON").at(0, y, 150, 30).prop("Text", text).on("On Touch", actions);
	}

	static Item label(int id, int y, String text) {
		return item(id, "LABEL").at(160, y, 150, 30).prop("Text", text);
	}
}
