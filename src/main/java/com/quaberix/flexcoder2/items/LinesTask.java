/*
 * Sets how many lines the editor shows by dividing the item height by the editor's line height.
 */
package com.quaberix.flexcoder2.items;

import android.view.Gravity;

final class LinesTask implements Runnable {
	final EditItemBase owner;

	LinesTask(EditItemBase editItemBase) {
		this.owner = editItemBase;
	}

	@Override
	public final void run() {
		try {
			if (this.owner.editor != null) {
				int h1 = this.owner.editor.getLineHeight();
				int h2 = (int) (this.owner.height / h1);

				// A height shorter than one line still counts as one line.
				if (h2 <= 0) {
					h2 = 1;
				}

				// Two lines or fewer are shown as one centred line; for example, height 90 with
				// line height 40 gives 2 and a single centred line, while height 120 gives 3 lines
				// anchored at the top.
				if (h2 <= 2) {
					this.owner.editor.setMaxLines(1);
					this.owner.editor.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				} else {
					this.owner.editor.setMaxLines(h2);
					this.owner.editor.setGravity(Gravity.TOP | Gravity.LEFT);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
