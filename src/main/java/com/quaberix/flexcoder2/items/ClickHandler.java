/*
 * Click listener for an EditTextItem's editor: each tap first notifies the owning item through
 * onTouch, then toggles the soft keyboard through the activity's input method service, and any
 * exception is only printed.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quaberix.flexcoder2.activities.DynamicActivity;

final class ClickHandler implements android.view.View.OnClickListener {
	final EditTextItem owner;

	ClickHandler(EditTextItem editTextItem) {
		this.owner = editTextItem;
	}

	@Override
	public final void onClick(View v) {
		try {
			this.owner.onTouch();
			((InputMethodManager) DynamicActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
					0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
