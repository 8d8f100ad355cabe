package com.quaberix.flexcoder2.actions;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import java.util.ArrayList;
import java.util.List;

/**
 * A page for value actions: result labels with ids 10, 11, ... and a button "Go" at the top whose
 * On Touch runs the given actions.
 */
final class ValueActions {

	static final int PAGE = 100001;

	private ValueActions() {
	}

	/** Change Value: the label's Text becomes the result of the computed action. */
	static String show(int label, String computedAction) {
		return action("Change Value", ref("Assign", PAGE, label, "Text"), computed("Source", computedAction));
	}

	static Definition.Page page(int labels, String... onTouch) {
		Definition.Page p = Definition.page(PAGE);
		for (int i = 0; i < labels; i++) {
			p.add(item(10 + i, "LABEL").at(0, 40 + i * 20, 300, 20).prop("Text", "L" + i));
		}
		return p.add(item(3, "BUTTON").at(0, 0, 200, 40).prop("Text", "Go").on("On Touch", onTouch));
	}

	static AppHost launchAndTap(Definition.Page page) {
		AppHost host = AppHost.launch(new Definition().page(page).xml());
		host.tap("Go");
		return host;
	}

	/** Runs each computed action into its own label with one tap; the labels' texts. */
	static List<String> results(String... computedActions) {
		String[] onTouch = new String[computedActions.length];
		for (int i = 0; i < computedActions.length; i++) {
			onTouch[i] = show(10 + i, computedActions[i]);
		}
		AppHost host = launchAndTap(page(computedActions.length, onTouch));
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < computedActions.length; i++) {
			texts.add(host.text(String.valueOf(10 + i)));
		}
		return texts;
	}

	static String result(String computedAction) {
		return results(computedAction).get(0);
	}
}
