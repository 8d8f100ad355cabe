/*
 * Runs on its own thread when UpdateCheckAction sees orientationMode 5. It builds a two-answer
 * choice from the parent's three forced-update texts, attaches an action to each answer, and shows
 * it by calling getName.
 */
package com.quaberix.flexcoder2.actions;

import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;

/**
 * Forced app update. The positive answer runs GoStoreAction, and the negative answer closes the
 * application through ExitAction.
 */
final class ForcedAppUpdateThread extends Thread {

	final UpdateCheckAction parent;

	ForcedAppUpdateThread(UpdateCheckAction parent) {
		super();
		this.parent = parent;
	}

	public void run() {

		PropertyBinding property1 = parent.findProperty(UpdateCheckAction.applicationUpdateForcedDescriptionKey);
		PropertyBinding property2 = parent.findProperty(UpdateCheckAction.applicationUpdateForcedPositiveKey);
		PropertyBinding property3 = parent.findProperty(UpdateCheckAction.applicationUpdateForcedNegativeKey);

		// Each of the three bindings must exist; a missing one throws NullPointerException and the
		// thread ends without a dialog.
		String description = property1.getDisplayText();
		String positive = property2.getDisplayText();
		String negative = property3.getDisplayText();

		ShowChoiceAction action = new ShowChoiceAction(parent.context, "", description, positive, negative);
		EventBinding positiveEvent = action.findEvent(EventBinding.onPositiveClick);
		positiveEvent.addAction(new GoStoreAction(parent.context));
		EventBinding negativeEvent = action.findEvent(EventBinding.onNegativeClick);
		negativeEvent.addAction(new ExitAction(parent.context));
		// Calling getName is what actually shows the choice; the event actions must be attached
		// before this call.
		action.getName();
	}
}
