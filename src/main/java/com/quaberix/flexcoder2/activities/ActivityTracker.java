/*
 * Keeps an insertion-ordered map from increasing integer keys to tag strings, such as the four
 * APP_* tags. Every read and write locks on the map itself, so callers on any thread see one
 * consistent state. Tags are added one by one with track and dropped by value, all copies at once.
 */
package com.quaberix.flexcoder2.activities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityTracker {
    public static String OPEN = "APP_OPEN";
    public static String CLOSE = "APP_CLOSE";
    public static String FOREGROUND = "APP_FOREGROUND";
    public static String BACKGROUND = "APP_BACKGROUND";
    /**
     * The counter is never reset, not even by clear, so a key is never handed out twice.
     */
    private static AtomicInteger counter = new AtomicInteger();
    @SuppressWarnings("rawtypes")
    private static Map tracked = new LinkedHashMap();

    @SuppressWarnings("unchecked")
    public static int track(String tag) {
        synchronized (tracked) {
            int key = counter.getAndIncrement();
            tracked.put(Integer.valueOf(key), tag);
            return key;
        }
    }

    public static void removeOpen() {
        removeByValue(OPEN);
    }

    public static void removeForeground() {
        removeByValue(FOREGROUND);
    }

    public static boolean contains(String tag) {
        synchronized (tracked) {
            // containsValue uses equals, so this check is case-sensitive, while removeByValue
            // ignores case.
            return tracked.containsValue(tag);
        }
    }

    public static void clear() {
        synchronized (tracked) {
            tracked.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private static void removeByValue(String tag) {
        synchronized (tracked) {
            // Keys are gathered first and removed afterwards, because removing entries while
            // iterating keySet would throw ConcurrentModificationException.
            List<Integer> keysToRemove = new ArrayList<Integer>();
            for (Object key : tracked.keySet()) {
                // The match ignores case, so a stored "app_open" is also removed by removeOpen.
                if (((String) tracked.get(key)).equalsIgnoreCase(tag)) {
                    keysToRemove.add((Integer) key);
                }
            }
            for (Integer key : keysToRemove) {
                tracked.remove(key);
            }
        }
    }
}
