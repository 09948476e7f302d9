package com.tf.thinkdroid.common.util;

/**
 * Frees a screen's caches under memory pressure; ActionFrameWorkActivity keeps one per screen.
 */
public class MemoryManager {
}
