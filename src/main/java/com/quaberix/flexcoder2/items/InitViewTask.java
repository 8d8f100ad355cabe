/*
 * UI-thread task that builds an edit item's views once. It inflates the EditText, makes it
 * single-line, transparent and left-aligned with no padding, and adds it at the item's width and
 * full height. It then adds an ImageView at the right edge, aligned to the editor's top and
 * bottom, and finally calls onInit so subclasses can finish setup.
 */
package com.quaberix.flexcoder2.items;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class InitViewTask implements Runnable {
	final EditItemBase owner;

	InitViewTask(EditItemBase editItemBase) {
		this.owner = editItemBase;
	}

	@Override
	public final void run() {
		try {
			// The null check keeps a second run from adding duplicate views.
			if (this.owner.editor == null) {
				this.owner.editor = (EditText) LayoutInflater.from(EditItemBase.appContext).inflate(com.quaberix.flexcoder2.activities.LayoutResources.editTextLayout, null);
				this.owner.editor.setSingleLine(true);
				this.owner.editor.setBackgroundColor(Color.TRANSPARENT);
				this.owner.editor.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				this.owner.editor.setTextSize(16);
				this.owner.editor.setPadding(0, 0, 0, 0);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.owner.width, RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				this.owner.addView(this.owner.editor, params);

				this.owner.iconView = new ImageView(EditItemBase.appContext);
				params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_TOP, this.owner.editor.getId());
				params.addRule(RelativeLayout.ALIGN_BOTTOM, this.owner.editor.getId());
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				this.owner.iconView.setScaleType(ImageView.ScaleType.FIT_END);
				this.owner.addView(this.owner.iconView, params);
				// onInit is called only after both views are attached, so overrides can use editor
				// and iconView.
				this.owner.onInit();

			}
		} catch (Exception e) {
			// A failure is only printed, and the views built before it stay in place.
			e.printStackTrace();
		}
	}
}
