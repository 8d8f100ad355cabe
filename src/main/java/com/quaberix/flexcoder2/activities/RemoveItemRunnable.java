/*
 * Holds one page and, when run, passes it to the activity's layout manager. It does not take
 * anything out of a menu itself.
 */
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
     * Mirrors AddItemRunnable: shows the page in the right menu.
     */
    public final void run() {
        activity.layoutManager.showRightItem(page);
    }
}
