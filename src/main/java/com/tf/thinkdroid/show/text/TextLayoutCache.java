/*
 * Keeps layouts in one class-wide map ordered by access, so every get or put moves that entry to
 * the end. put never evicts, so callers must run trim to cut the map back to MAX. Every method
 * locks the class.
 */
package com.tf.thinkdroid.show.text;

import java.util.LinkedHashMap;

/**
 * The laid-out texts of shapes, by the text they come from, kept for redrawing; the least used go
 * first once there are too many.
 */
public final class TextLayoutCache {
    private static final int MAX = 256;
    private static final LinkedHashMap cache = new LinkedHashMap(64, 0.75f, true);

    private TextLayoutCache() {
    }

    public static synchronized Object get(Object key) {
        return cache.get(key);
    }

    public static synchronized void put(Object key, Object layout) {
        cache.put(key, layout);
    }

    /** drops the least used layouts beyond the limit */
    public static synchronized void trim() {
        java.util.Iterator i = cache.entrySet().iterator();
        // With 260 entries the loop removes the first four, which are the ones read longest ago,
        // and leaves 256.
        for (int n = cache.size(); n > MAX && i.hasNext(); n--) {
            i.next();
            i.remove();
        }
    }

    public static synchronized void clear() {
        cache.clear();
    }
}
