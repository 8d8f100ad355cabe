/*
 * Right-side twin of LeftItemUpdater: on the main looper it swaps the right panel's views for the
 * layout's children and records the layout as the controller's right item. A null layout does
 * nothing, and a missing panel throws IllegalArgumentException.
 */
package com.quaberix.flexcoder2.menu;

import com.quaberix.flexcoder2.items.PageLayout;

final class RightItemUpdater implements Runnable {
    private final PageLayout item;
    final SidePanelController owner;

    RightItemUpdater(SidePanelController controller, PageLayout layout) {
        this.owner = controller;
        this.item = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.item != null) {
            if (this.owner.rightPanel == null) {
                throw new IllegalArgumentException();
            }
            this.owner.rightPanel.removeAllViews();
            this.item.addChildrenTo(this.owner.rightPanel);
            this.owner.rightItem = this.item;
        }
    }
}
