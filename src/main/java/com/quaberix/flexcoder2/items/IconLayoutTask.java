/*
 * UI-thread task that places and fills an edit item's icon view from the item's style. The icon is
 * centred vertically and aligned to the parent's right edge when side is "Right" in any letter
 * case, or to the left edge otherwise. Its width, height and equal left and right margins are
 * parsed from the style's alignment, gravity and orientation values.
 */
package com.quaberix.flexcoder2.items;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.data.SettingsStore;
import com.quaberix.flexcoder2.util.AppUtils;

final class IconLayoutTask implements Runnable {
	private final Drawable icon;
	final EditItemBase owner;

	IconLayoutTask(EditItemBase editItemBase, Drawable drawable) {
		this.owner = editItemBase;
		this.icon = drawable;
	}

	@Override
	public final void run() {
		// A null style or icon view throws here, and the failure is only logged.
		try {
			SettingsStore st = this.owner.style;
			// Any other side value, including null, puts the icon on the left.
			boolean isRight = ((AppUtils.isNotNull((Object) st.side) && st.side.equalsIgnoreCase("Right")));
			int padding = DynamicActivity.instance.parseDimension(st.orientation);
			int itemWidth = DynamicActivity.instance.parseDimension(st.alignment);
			int itemHeight = DynamicActivity.instance.parseDimension(st.gravity);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);

			lp.addRule(RelativeLayout.CENTER_VERTICAL);

			if (isRight) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.setMargins(padding, 0, padding, 0);
			} else {
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.setMargins(padding, 0, padding, 0);
			}

			this.owner.iconView.setLayoutParams(lp);

			// A null drawable still applies the new layout but leaves the current image in place.
			if (icon != null) {
				this.owner.iconView.setImageDrawable(this.icon);
			}
		} catch (Exception e) {
			Log.e("IconLayoutTask", "Failed to lay out icon", e);
		}
	}
}
