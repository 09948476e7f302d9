/*
 * Static helpers that pass messages, and for error an exception, to TFLog under the SHOW category;
 * init logs a fixed start line.
 */
package com.tf.thinkdroid.show;

import com.tf.base.TFLog;

/**
 * The presentation screens' log, under the SHOW category.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void init() {
        log("[ShowActivity] start");
    }

    public static void log(String message) {
        TFLog.log(TFLog.Category.SHOW, message);
    }

    public static void debug(String message) {
        TFLog.debug(TFLog.Category.SHOW, message);
    }

    public static void warn(String message) {
        TFLog.warn(TFLog.Category.SHOW, message);
    }

    public static void error(String message, Exception e) {
        TFLog.error(TFLog.Category.SHOW, message, e);
    }
}
