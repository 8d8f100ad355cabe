package com.quaberix.flexcoder2.activities;

import com.quaberix.flexcoder2.items.PageLayout;

final class AddItemRunnable implements Runnable {
    final DynamicActivity activity;
    private final PageLayout page;

    AddItemRunnable(DynamicActivity activity, PageLayout page) {
        this.activity = activity;
        this.page = page;
    }

    /**
     * Shows the page in the left menu; RemoveItemRunnable does the same for the right menu.
     */
    public final void run() {
        activity.layoutManager.showLeftItem(page);
    }
}
