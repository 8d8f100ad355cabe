/*
 * Shows the item only when both isActive and isChainActive are true; otherwise the item is set to
 * GONE, so it takes no layout space.
 */
package com.quaberix.flexcoder2.items;

import android.view.View;

final class VisibilityUpdater
implements Runnable
{
final ItemBase owner;
	
	VisibilityUpdater(ItemBase itemBase) {
		this.owner = itemBase;
	}
	@Override
	public final void run() {
		if(!owner.isActive() || !owner.isChainActive())
			{
			owner.setVisibility(View.GONE);
			return;
			}
		owner.setVisibility(View.VISIBLE);
		}
}
