/*
 * Callback that a DelayedLoaderTask runs on the main thread when a DelayedLoader's wait ends
 * without cancellation.
 */
package com.quaberix.flexcoder2.items.chart;

interface DelayedLoaderListener {
    void onTimeout();
}
