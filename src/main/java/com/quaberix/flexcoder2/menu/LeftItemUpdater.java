/*
 * Runnable that SidePanelController.showLeftItem posts to the main looper: it swaps the left
 * panel's views for the layout's children and records that layout as the controller's left item. A
 * null layout does nothing, and a controller without a left panel gives IllegalArgumentException.
 */
package com.quaberix.flexcoder2.menu;

import com.quaberix.flexcoder2.items.PageLayout;

final class LeftItemUpdater implements Runnable {
    private final PageLayout item;
    final SidePanelController owner;

    LeftItemUpdater(SidePanelController controller, PageLayout layout) {
        this.owner = controller;
        this.item = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.item != null) {
            if (this.owner.leftPanel == null) {
                throw new IllegalArgumentException();
            }
            this.owner.leftPanel.removeAllViews();
            this.item.addChildrenTo(this.owner.leftPanel);
            this.owner.leftItem = this.item;
        }
    }
}
