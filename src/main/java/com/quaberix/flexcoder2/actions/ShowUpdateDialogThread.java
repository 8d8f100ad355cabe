/*
 * Runs the parent's content update dialog at once on its own thread, with no prompt first; it is
 * started for orientationMode 3.
 */
package com.quaberix.flexcoder2.actions;

final class ShowUpdateDialogThread extends Thread {

	final UpdateCheckAction parent;

	ShowUpdateDialogThread(UpdateCheckAction parent) {
		super();
		this.parent = parent;
	}

	public void run() {
		SystemUpdateAction action = parent.buildContentUpdateDialog();
		action.getName();
	}
}
