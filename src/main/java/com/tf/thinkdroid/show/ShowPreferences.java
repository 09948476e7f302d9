/*
 * Reads and writes the viewer's switches in one private preferences file, opened anew on each
 * call. Each read names its default: auto rotation, slide layout and shape detection on, hidden
 * slides off, transition effect 1. Writes use apply, so they are saved in the background while the
 * new value reads back at once.
 */
package com.tf.thinkdroid.show;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The presentation viewer's settings, kept in the shared preferences "show_preferences".
 */
public final class ShowPreferences {
    private ShowPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("show_preferences", Context.MODE_PRIVATE);
    }

    public static boolean isAutoRotation(Context context) {
        return prefs(context).getBoolean("auto_rotation", true);
    }

    public static void setAutoRotation(Context context, boolean enable) {
        prefs(context).edit().putBoolean("auto_rotation", enable).apply();
    }

    public static boolean isShowHiddenSlides(Context context) {
        return prefs(context).getBoolean("show_hidden_slides", false);
    }

    public static boolean isSlideLayoutEnabled(Context context) {
        return prefs(context).getBoolean("slide_layout", true);
    }

    public static boolean isShapeDetectEnabled(Context context) {
        return prefs(context).getBoolean("shape_detect", true);
    }

    public static void setShapeDetectEnabled(Context context, boolean enable) {
        prefs(context).edit().putBoolean("shape_detect", enable).apply();
    }

    /** the transition between slides in the viewer, 0 for none */
    public static int getTransitionEffect(Context context) {
        return prefs(context).getInt("transition_effect", 1);
    }
}
