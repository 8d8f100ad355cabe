/*
 * Action item with two event bindings, onTrue and onFalse, which are registered in init.
 * setToggled runs the binding that matches the new state.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ToggleItem extends ActionItem {

	public ToggleItem(final Context context2, String rootName) {
		super(context2, 0, rootName);

	}

	
	 /**
	  * Prints the exception's stack trace into an in-memory StringWriter.
	  */
	 protected static void logError(Exception e) {
			  
			    StringWriter sw = new StringWriter();
			    PrintWriter pw = new PrintWriter(sw);
			    e.printStackTrace(pw);
			   
	    }
	 

	protected final void setToggled(final boolean checked) {

		if (checked) {
			runEvent(EventBinding.onTrue);
		} else {
			runEvent(EventBinding.onFalse);
		}
	}


	@Override
	public final void init() {

		EventBinding trueEvent = new EventBinding(context, EventBinding.onTrue);
		this.events.add(trueEvent);
		EventBinding falseEvent = new EventBinding(context,
				EventBinding.onFalse);
		this.events.add(falseEvent);

	}
}
