/*
 * Runnable that, when run, makes the stored page the activity's current screen through setScreen.
 */
package com.quaberix.flexcoder2.activities;

import com.quaberix.flexcoder2.items.PageLayout;

final class OpenItemRunnable implements Runnable {
    final DynamicActivity activity;
    private final PageLayout page;

    OpenItemRunnable(DynamicActivity activity, PageLayout page) {
        this.activity = activity;
        this.page = page;
    }

    public final void run() {
        activity.setScreen(page);
    }
}
