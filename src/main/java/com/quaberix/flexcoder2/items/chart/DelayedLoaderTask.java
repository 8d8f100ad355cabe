/*
 * Main-thread step of DelayedLoader that notifies the listener and logs the request id.
 */
package com.quaberix.flexcoder2.items.chart;

import android.util.Log;

final class DelayedLoaderTask implements Runnable {
    final DelayedLoader loader;

    DelayedLoaderTask(DelayedLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        // The flag is checked again because cancel may run after the post but before this task
        // executes.
        if (!this.loader.cancelled.get()) {
            this.loader.listener.onTimeout();
            Log.e("", "DelayedLoader:" + this.loader.requestId);
        }
    }
}
