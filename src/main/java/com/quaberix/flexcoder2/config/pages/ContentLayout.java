/*
 * Holds one screen area's page state: initial, current and pending page ids (-1 meaning none), the
 * pages by id, and a back-history stack seeded with a -1 sentinel.
 */
package com.quaberix.flexcoder2.config.pages;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public final class ContentLayout {
    int initialPageId;

    int currentPageId;

    ContentType type;

    int pendingPageId;

    Map pages;

    Stack history;

    public ContentLayout(int initialPageId, ContentType type) {
        this.initialPageId = initialPageId;
        this.currentPageId = -1;
        this.type = type;
        this.pendingPageId = initialPageId;
        this.pages = new HashMap();

        this.history = new Stack();

        // adding empty page to signify initial state.
        this.history.push(-1);

    }
}
