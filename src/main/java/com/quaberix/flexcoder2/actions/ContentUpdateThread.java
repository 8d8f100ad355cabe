/*
 * On its own thread, asks the user whether to take an optional content update, using the parent's
 * three "Content Update Optional" texts. A positive answer runs the content update dialog built by
 * the parent; UpdateCheckAction starts this thread when orientationMode is 2.
 */
package com.quaberix.flexcoder2.actions;

import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;

final class ContentUpdateThread extends Thread {

	final UpdateCheckAction parent;

	ContentUpdateThread(UpdateCheckAction parent) {
		super();
		this.parent = parent;
	}

	public void run() {
		PropertyBinding property1 = parent.findProperty(UpdateCheckAction.contentUpdateOptionalDescriptionKey);
		PropertyBinding property2 = parent.findProperty(UpdateCheckAction.contentUpdateOptionalPositiveKey);
		PropertyBinding property3 = parent.findProperty(UpdateCheckAction.contentUpdateOptionalNegativeKey);

		// All three bindings must exist; a missing one throws NullPointerException and ends the
		// thread without a prompt.
		String description = property1.getDisplayText();
		String positive = property2.getDisplayText();
		String negative = property3.getDisplayText();

		ShowChoiceAction choiceAction = new ShowChoiceAction(parent.context, "", description, positive, negative);

		EventBinding positiveEvent = choiceAction.findEvent(EventBinding.onPositiveClick);
		positiveEvent.addAction(parent.buildContentUpdateDialog());
		choiceAction.getName();
	}
}
