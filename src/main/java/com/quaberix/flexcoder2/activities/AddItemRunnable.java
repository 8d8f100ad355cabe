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
     * Registers the page's id before adding the page; RemoveItemRunnable undoes both in the same
     * order.
     */
    public final void run() {
        int textViewId = page.getId();
        activity.layoutManager.addItemId(textViewId);
        activity.layoutManager.addItem(page);
    }
}
