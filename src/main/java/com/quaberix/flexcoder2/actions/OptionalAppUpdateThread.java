/*
 * Started on its own thread when UpdateCheckAction sees orientationMode 4. It reads the parent's
 * three optional app update texts, builds the choice, wires both answers, then shows it through
 * getName.
 */
package com.quaberix.flexcoder2.actions;

import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;

/**
 * Offers an app update that the user may decline. Both answers run a GoStoreAction.
 */
final class OptionalAppUpdateThread extends Thread {

	final UpdateCheckAction parent;

	OptionalAppUpdateThread(UpdateCheckAction parent) {
		super();
		this.parent = parent;
	}

	public void run() {

		PropertyBinding property1 = parent.findProperty(UpdateCheckAction.applicationUpdateOptionalDescriptionKey);
		PropertyBinding property2 = parent.findProperty(UpdateCheckAction.applicationUpdateOptionalPositiveKey);
		PropertyBinding property3 = parent.findProperty(UpdateCheckAction.applicationUpdateOptionalNegativeKey);

		// A missing binding throws NullPointerException here, so no dialog appears and the thread
		// ends.
		String description = property1.getDisplayText();
		String positive = property2.getDisplayText();
		String negative = property3.getDisplayText();

		ShowChoiceAction action = new ShowChoiceAction(parent.context, "", description, positive, negative);
		EventBinding positiveEvent = action.findEvent(EventBinding.onPositiveClick);
		positiveEvent.addAction(new GoStoreAction(parent.context));
		EventBinding negativeEvent = action.findEvent(EventBinding.onNegativeClick);
		negativeEvent.addAction(new GoStoreAction(parent.context));
		// The answer actions are attached before this call, since getName is what presents the
		// choice.
		action.getName();
	}
}
