package com.quaberix.flexcoder2.activities;

import com.quaberix.flexcoder2.items.PageLayout;

final class RemoveItemRunnable implements Runnable {
    final DynamicActivity activity;
    private final PageLayout page;

    RemoveItemRunnable(DynamicActivity activity, PageLayout page) {
        this.activity = activity;
        this.page = page;
    }

    /**
     * Mirrors AddItemRunnable: removes the id first, then the page.
     */
    public final void run() {
        int textViewId = page.getId();
        activity.layoutManager.removeItemId(textViewId);
        activity.layoutManager.removeItem(page);
    }
}
