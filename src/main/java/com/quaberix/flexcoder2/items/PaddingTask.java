/*
 * UI-thread task that turns the item's four margin strings into pixel padding on the editor, then
 * asks for the line count to be recomputed.
 */
package com.quaberix.flexcoder2.items;

import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;

final class PaddingTask implements Runnable {
	final EditItemBase owner;

	PaddingTask(EditItemBase editItemBase) {
		this.owner = editItemBase;
	}

	@Override
	public final void run() {
		try {
			int l = DynamicActivity.instance.parseDimension(this.owner.marginLeft);
			int r = DynamicActivity.instance.parseDimension(this.owner.marginRight);
			int t = DynamicActivity.instance.parseDimension(this.owner.marginTop);
			int b = DynamicActivity.instance.parseDimension(this.owner.marginBottom);

			// The editor's existing layout params are set back unchanged after the padding change,
			// which requests a new layout pass.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.owner.editor.getLayoutParams();
			this.owner.editor.setPadding(l, t, r, b);
			this.owner.editor.setLayoutParams(lp);
			this.owner.updateLines();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
