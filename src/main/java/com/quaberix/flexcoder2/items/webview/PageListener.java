/*
 * Callback for a page client to call when a page has finished loading.
 */
package com.quaberix.flexcoder2.items.webview;

public interface PageListener {
    void onPageReady();
}
